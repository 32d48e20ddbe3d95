package app.ui;

import android.view.View;

final class SalePageItemClickListener implements ViewClickListener {

    private PromotionDetailFragment fragment;

    SalePageItemClickListener(PromotionDetailFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onViewClicked(View v) {
        // Every clicked view must carry a PromotionAdapter.PromotionItem tag; any other tag
        // throws ClassCastException.
        PromotionAdapter.PromotionItem item = (PromotionAdapter.PromotionItem) v.getTag();
        AppHelper.startCategoryList(fragment.getActivity(), item.getGroupId(), item.getListMode());
    }
}
