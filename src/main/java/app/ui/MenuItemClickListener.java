/*
 * Forwards clicks on a menu item's custom action view to the fragment's onOptionsItemSelected with
 * that same item, so they follow the normal menu path.
 */
package app.ui;

import android.view.MenuItem;
import android.view.View;

final class MenuItemClickListener implements View.OnClickListener {
    private android.support.v4.app.Fragment fragment;
    private MenuItem item;

    MenuItemClickListener(android.support.v4.app.Fragment fragment, MenuItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public final void onClick(View view) {
        fragment.onOptionsItemSelected(item);
    }
}
