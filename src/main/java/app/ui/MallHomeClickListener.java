/*
 * Click handler that sends the user from the stored mall shop home activity to its category
 * redirect, whichever view was tapped.
 */
package app.ui;

import android.view.View;

import com.torlanix.mallapp.MallShopHomePageActivity;

public final class MallHomeClickListener implements View.OnClickListener {

    private MallShopHomePageActivity activity;

    public MallHomeClickListener(MallShopHomePageActivity context) {
        activity = context;
    }

    @Override
    public void onClick(View v) {
        MallShopHomePageActivity.startCategoryRedirect(activity);
    }
}
