/*
 * Does the same slide-in and slide-out handling as the brand panel click listener, but first flips
 * the brand check box, so a tap on this control also changes the box's checked state.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final
class BrandToggleClickListener
        implements View.OnClickListener
{
    private BrandPanel panel;

    public BrandToggleClickListener(BrandPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view)
    {
        // The toggle runs before the visibility check, so the box flips even when it is hidden and
        // no animation follows.
        panel.brandCheckBox.toggle();
        AppHelper.sendEvent("ui_action", "branding", "品牌識別_開關");
        // Check if this feature is visible.
        boolean checkBoxVisible = panel.brandCheckBox.getVisibility() == View.VISIBLE;
        if(checkBoxVisible)
        {
            // Disabled before animating so that further taps on these controls do not fire while
            // the slide is set up.
            panel.brandCheckBox.setEnabled(false);
            panel.expandButtonView.setEnabled(false);
            boolean isVisible = panel.panelView.getVisibility() == View.VISIBLE;
            // A visible panel slides up and its handle is hidden; a hidden one is made visible,
            // slides down from minus its height to 0, and shows its handle.
            if(isVisible)
            {
                // Gliding up and close.
                panel.collapsePanel();
                panel.handleView.setVisibility(View.INVISIBLE);
                panel.handleView.setIsHandle(false);
            }
            else
            {
                // Gliding down and show.
                panel.panelView.setVisibility(View.VISIBLE);
                // Expanding animation.
                ObjectAnimator showFilter = ObjectAnimator.ofFloat(panel.panelView,
                        "translationY", -panel.panelView.getHeight(), 0);
                showFilter.setDuration(400);

                ObjectAnimator slideContent = ObjectAnimator.ofFloat(panel.contentView,
                        "translationY", -panel.panelView.getHeight(), 0);
                slideContent.setDuration(400);

                // Add an animation listener to enable the view after animations
                // end.
                final AnimatorSet animationSet = new AnimatorSet();
                animationSet.playTogether(showFilter, slideContent);
                animationSet.start();
                animationSet.addListener(new EnableOnAnimationEndListener(panel));

                panel.handleView.setVisibility(View.VISIBLE);
                panel.handleView.setIsHandle(true);
            }
        }
    }
}
