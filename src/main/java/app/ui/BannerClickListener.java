/*
 * Handles taps on the home banner carousel by logging an ad-click analytics event and then opening
 * the layout template carried by the tapped view.
 */
package app.ui;

import android.view.View;

import com.torlanix.data.model.layout.LayoutTemplateData;

/**
 * 輪播看版Click
 */
final class BannerClickListener implements View.OnClickListener {
    private ShopHomeFragment fragment;

    BannerClickListener(ShopHomeFragment f) {
        this.fragment = f;
    }

    @Override
    public final void onClick(View view) {
        AppHelper.sendEvent("首頁版位", "ad_click", "輪播看板");
        // The banner view's tag must hold a LayoutTemplateData, because any other tag type throws
        // ClassCastException here.
        LayoutTemplateData data = (LayoutTemplateData) view.getTag();
        AppHelper.startLayoutTemplate(fragment.getActivity(), 1042, data);
    }
}
