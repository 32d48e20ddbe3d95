/*
 * Click handler for the brand panel switch: it logs an analytics event, then slides the panel in
 * or out depending on whether it is showing. The check box and the expand button are disabled
 * before animating, and the expand path hands the panel to EnableOnAnimationEndListener once its
 * animation starts.
 */
package app.ui;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.view.View;

public final
class BrandPanelClickListener
        implements View.OnClickListener
{
    private BrandPanel panel;

    public BrandPanelClickListener(BrandPanel panel)
    {
        this.panel = panel;
    }

    @Override
    public final void onClick(View view)
    {
        // The event is sent on every click, even when the check box is hidden and nothing else
        // happens.
        AppHelper.sendEvent("ui_action", "branding", "品牌識別_開關");
        // Check if this feature is visible.
        boolean checkBoxVisible = panel.brandCheckBox.getVisibility() == View.VISIBLE;
        if(checkBoxVisible)
        {
            // Disabled first so that further taps on these controls do not fire while a slide is
            // under way.
            panel.brandCheckBox.setEnabled(false);
            panel.expandButtonView.setEnabled(false);
            boolean isVisible = panel.panelView.getVisibility() == View.VISIBLE;
            if(isVisible)
            {
                // Gliding up and close.
                panel.collapsePanel();
                // In the collapse branch the handle is hidden at once, while the panel is still
                // sliding up.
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
                // The panel was made visible before this slide from minus its height to 0, so it
                // is drawn throughout; the content view moves by the same amount.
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

                // The handle is shown as soon as the expand animation starts, not when it ends.
                panel.handleView.setVisibility(View.VISIBLE);
                panel.handleView.setIsHandle(true);
            }
        }
    }
}
