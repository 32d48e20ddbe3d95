/*
 * Click handler that builds an http URL from the sale page's trades order domain and path, then
 * navigates to BaseFragment with that URL in the bundle.
 */
package app.ui;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.torlanix.data.model.salepage.SalePageData;

/**
 * 跳轉到訂單清單
 */
public final class TradesOrderClickListener implements View.OnClickListener {

    private SalePageData salePage;
    private FlashTextView flashView;

    public TradesOrderClickListener(FlashTextView flashTextView, SalePageData salePageData) {
        this.flashView = flashTextView;
        this.salePage = salePageData;
    }

    @Override
    public void onClick(View v) {
        // Domain and Path are joined with nothing between them, so Path must start with a slash
        // unless Domain ends with one; a null TradesOrderListUri throws NullPointerException.
        String url = "http://" + salePage.TradesOrderListUri.Domain + salePage.TradesOrderListUri.Path;
        Context context = v.getContext();
        Bundle bundle = new Bundle();
        bundle.putString("com.torlanix.extra.url", url);
        AppHelper.buildClassRedirect(BaseFragment.class, bundle).navigate(context);
    }
}
