/*
 * Opens the shop home for the ShopId of the sale page captured when the listener was created. The
 * holder's context is cast to FragmentActivity at click time, which throws ClassCastException for
 * any other kind of Context.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;
import android.view.View;

import com.torlanix.data.model.salepage.SalePage;

final class ShopInfoClickListener implements View.OnClickListener {

    private SalePageInfoHolder headerHolder;
    private SalePage           salePage;

    ShopInfoClickListener(SalePageInfoHolder headerHolder, SalePage salePage) {
        this.headerHolder   = headerHolder;
        this.salePage       = salePage;
    }

    @Override
    public void onClick(View v) {
        AppHelper.startShopHome((FragmentActivity) headerHolder.context4, salePage.data.ShopId);
    }

}
