/*
 * On a click, fills the shop-introduction URL template from AppConfig with the sale page's ShopId
 * and the number 3, then opens the result as a web page from the holder's context4.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.data.model.salepage.SalePage;

final class ShopUrlClickListener implements View.OnClickListener {

    private SalePageInfoHolder shopFragment;

    private SalePage salePage;

    ShopUrlClickListener(SalePageInfoHolder shopFragment, SalePage salePage) {
        this.shopFragment = shopFragment;
        this.salePage = salePage;
    }

    @Override
    public final void onClick(View v) {

        String webUrl = String.format(AppConfig.getShopIntroduceTemplateUrl(),
                this.salePage.data.ShopId, 3);
        // The cast fails unless context4 is a FragmentActivity.
        AppHelper.startWebPage((FragmentActivity) this.shopFragment.context4,
                webUrl);
    }

}
