/*
 * Calls MallShopHomePageActivity.startCategoryRedirect with the activity given at construction on
 * every click, whatever view was tapped.
 */
package app.ui;

import android.view.View;

import com.torlanix.mallapp.MallShopHomePageActivity;

public final class MallShopHomeClickListener implements View.OnClickListener {
    private MallShopHomePageActivity activity;

    public MallShopHomeClickListener(MallShopHomePageActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        MallShopHomePageActivity.startCategoryRedirect(this.activity);
    }
}
