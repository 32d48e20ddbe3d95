/*
 * Click handler for the location row. It opens StoreListFragment for the fragment's shop id
 * through a LoginStep with the back stack enabled, so Back returns to the category list.
 */
package app.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

final class MallShopIntroClickListener implements View.OnClickListener {
    private MallShopCategoryFragment fragment;

    MallShopIntroClickListener(MallShopCategoryFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onClick(View view) {
        Bundle args = new Bundle();
        // The shop id is passed under the key "com.torlanix.o2oshop.shoplist.ShopId".
        args.putInt("com.torlanix.o2oshop.shoplist.ShopId", fragment.shopId);

        final AppCompatActivity activity = fragment.activity;
        LoginStep step = new LoginStep(fragment.getActivity());
        // Reads the fragment's activity field, so the fragment must still be attached when the row
        // is tapped.
        step.fragment = Fragment.instantiate(fragment.activity, StoreListFragment.class.getName(), args);
        step.isBackStackEnabled = true;

        UiHelper.navigateToPage(activity, step);
    }
}
