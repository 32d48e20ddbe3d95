/*
 * Holds the views of a sliding brand panel in public fields that the click listeners read and
 * change directly, and runs its collapse animation. updateCheckState ties the check box to the
 * panel's visibility. collapsePanel slides the panel and the content below it up together, then
 * hands the panel to HideAnimatorListener.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

public final class BrandPanel
{
    public LayoutInflater inflater;
    public View panelView;
    public CheckBox brandCheckBox;
    public TextView titleView;
    public View expandButtonView;
    public View contentView;
    public SlidingHandleView handleView;

    /**
     * Update the state of brand check box.
     */
    public void updateCheckState()
    {
        // Nothing happens when the check box is null; a null panelView counts as hidden, so the
        // box ends up checked.
        if(brandCheckBox != null)
        {
            // Check if the panel is showing.
            boolean isVisible = (panelView != null)
                    && (panelView.getVisibility() == View.VISIBLE);
            if(isVisible)
            {
                brandCheckBox.setChecked(false);
            }
            else
            {
                brandCheckBox.setChecked(true);
            }
        }
    }

    /**
     * Both views travel from 0 to minus the panel's current height in 400 ms, so a 120 px tall
     * panel ends at translationY -120; a panel that has not been measured yet has height 0 and
     * does not move.
     */
    public final void collapsePanel()
    {
        // Collapsing animation.
        ObjectAnimator animation = ObjectAnimator.ofFloat(panelView,
                "translationY", 0, -panelView.getHeight());
        animation.setDuration(400);
        ObjectAnimator slideContent = ObjectAnimator.ofFloat(contentView,
                "translationY", 0, -panelView.getHeight());
        slideContent.setDuration(400);

        final AnimatorSet animationSet = new AnimatorSet();
        animationSet.playTogether(animation, slideContent);
        animationSet.start();
        // The listener is registered just after start, while the 400 ms run is still going, so it
        // still gets the set's later events.
        animationSet.addListener(new HideAnimatorListener(this));
    }
}
