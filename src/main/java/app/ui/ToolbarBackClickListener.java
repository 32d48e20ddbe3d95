/*
 * Forwards a toolbar navigation tap to the activity's onBackPressed, as wired by
 * BaseToolbarActivity.setToolbarBackNavigation.
 */
package app.ui;

import android.view.View;

final class ToolbarBackClickListener implements View.OnClickListener {
    private BaseToolbarActivity activity;

    ToolbarBackClickListener(BaseToolbarActivity a) {
        this.activity = a;
    }

    @Override
    public final void onClick(View view) {
        this.activity.onBackPressed();
    }
}
