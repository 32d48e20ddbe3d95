package app.ui;

import android.app.Activity;
import android.view.MenuItem;

/**
 * The close item of the login menu: it leaves the login activity at once, without the go-back
 * confirmation that Back shows on later steps.
 */
final class CloseMenuItemClickListener implements MenuItem.OnMenuItemClickListener {
    private final CloseMenuHolder holder;

    CloseMenuItemClickListener(CloseMenuHolder holder) {
        this.holder = holder;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        ((Activity) holder.context).finish();
        return true;
    }
}
