/*
 * On each click, opens the category list for the category id in the activity's shop introduction,
 * passing null as the last argument.
 */
package app.ui;

import android.view.View;

import com.torlanix.mallapp.MallShopHomePageActivity;

public final class MallCategoryClickListener implements View.OnClickListener {
    private MallShopHomePageActivity activity;

    public MallCategoryClickListener(MallShopHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        AppHelper.startCategoryList(activity, MallShopHomePageActivity.getShopIntroduce(activity).CategoryId,
                null);
    }
}
