/*
 * Forwards any click on a view to the holder's back-press handling, so a view can act like the
 * system back key.
 */
package app.ui;

import android.view.View;

import com.torlanix.ContentFragmentHolder;

public final class BackPressClickListener implements View.OnClickListener {

    private ContentFragmentHolder holder;

    public BackPressClickListener(ContentFragmentHolder holder) {
        this.holder = holder;
    }

    @Override
    public final void onClick(View v) {
        this.holder.onBackPressed();
    }
}
