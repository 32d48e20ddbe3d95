package app.ui;

import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;

import com.torlanix.shop.s001042.R;

/**
 * Menu wrapper for the login screen that finds the close action in the given menu and attaches a
 * click listener bound to this holder.
 */
public final class CloseMenuHolder extends CartSearchMenu {
    Context context;
    MenuItem closeItem;

    public CloseMenuHolder(LoginActivity activity, Menu menu) {
        super(menu);
        this.context = activity;
        this.closeItem = menu.findItem(R.id.action_close);
        this.closeItem.setOnMenuItemClickListener(new CloseMenuItemClickListener(this));
    }
}
