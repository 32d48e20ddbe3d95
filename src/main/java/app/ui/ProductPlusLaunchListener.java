/*
 * Click listener that opens the product-plus delivery screen with a zoom-in enter animation,
 * passing a sale page id in the extras.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torlanix.product.productplus.ProductPlusDeliverActivity;
import com.torlanix.shop.s001042.R;

final
class ProductPlusLaunchListener
        implements View.OnClickListener
{
    private SalePageViewHolder owner;

    ProductPlusLaunchListener(SalePageViewHolder owner)
    {
        this.owner = owner;
    }

    @Override
    public final void onClick(View view)
    {
        Context context = owner.context;
        // The holder's selectedTab is the value sent as the sale page id extra.
        int salePageId = owner.selectedTab;
        Bundle extras = new Bundle();
        extras.putInt("com.torlanix.product.extra.salePageId", salePageId);
        ActivityNavigator activityNavigator = new ActivityNavigator();
        activityNavigator.enterAnim = R.anim.zoom_in;
        activityNavigator.exitAnim = R.anim.none_anim;
        activityNavigator.activityClass = ProductPlusDeliverActivity.class;
        activityNavigator.extras = extras;
        // Uses the holder's context, so the holder must have one set before clicks arrive.
        activityNavigator.navigate(context);
    }
}
