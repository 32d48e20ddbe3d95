/*
 * Click handler for the store-info header row: it opens the web page that AppHelper builds for the
 * fragment's shopId, which is read at click time.
 */
package app.ui;

import android.annotation.SuppressLint;
import android.view.View;

final class MallShopInfoClickListener implements View.OnClickListener {
    private MallShopCategoryFragment fragment;

    MallShopInfoClickListener(MallShopCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @SuppressLint("DefaultLocale")
    @Override
    public final void onClick(View view) {
        AppHelper.buildWebPageRedirect(fragment.shopId).navigate(fragment.getActivity());
    }
}
