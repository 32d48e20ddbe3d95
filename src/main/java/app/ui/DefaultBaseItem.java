/*
 * Tab item that adds nothing to AppTabItem and only passes the activity to its constructor.
 */
package app.ui;

import android.support.v4.app.FragmentActivity;

public final class DefaultBaseItem extends AppTabItem {

    public DefaultBaseItem(FragmentActivity context) {
        super(context);
    }
}
