package app.ui;

import android.view.View;

final class SalePageItemClickListener implements ViewClickListener {

    private PromotionDetailFragment fragment;

    SalePageItemClickListener(PromotionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClicked(View v) {
        // Every clicked view must carry a PromotionSectionData.PromotionItem tag; any other tag
        // throws ClassCastException.
        PromotionSectionData.PromotionItem item = (PromotionSectionData.PromotionItem) v.getTag();
        AnalyticsTracker.startSalePage(fragment.getActivity(), item.getGroupId(), item.getListMode());
    }
}
