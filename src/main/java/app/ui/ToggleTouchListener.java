/*
 * Touch listener for a brand panel that consumes every touch. While the panel is visible and its
 * handle flag is set, a touch toggles the brand checkbox, clears the flag, collapses the panel and
 * hides the handle.
 */
package app.ui;

import android.view.MotionEvent;
import android.view.View;

public final class ToggleTouchListener implements View.OnTouchListener {

    private BrandPanel panel;

    public ToggleTouchListener(BrandPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent event)
    {
        if (panel.panelView.getVisibility() != View.VISIBLE) {
            return true;
        }

        if (panel.handleView.isHandle) {
            panel.brandCheckBox.toggle();
            panel.handleView.setIsHandle(false);
            panel.collapsePanel();
            panel.handleView.setVisibility(View.GONE);
        }
        return true;
    }
}
