package app.ui;

import android.view.View;

/**
 * Callback that receives a view.
 */
public interface ViewClickListener {
    /**
     * Receives the clicked view and nothing else.
     */
    public void onViewClicked(View view);
}
