/*
 * Handles a tap on the "no SMS received" help link in phone verification. It logs an analytics
 * event, hides the soft keyboard, and, if the checksum panel is hidden, animates it into view and
 * hides the help text.
 */
package app.ui;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.inputmethod.InputMethodManager;

final class HintPanelClickListener implements View.OnClickListener {
   final PhoneVerifyFragment owner;

   HintPanelClickListener(PhoneVerifyFragment owner) {
      this.owner = owner;
   }

   @Override
   public final void onClick(View view) {
      AppHelper.sendEvent("login_reg", "btn_press", "沒收到簡訊");
      Context context = this.owner.context;
      View input = this.owner.phoneInput;
      ((InputMethodManager)context.getSystemService("input_method")).hideSoftInputFromWindow(input.getWindowToken(), 0);
      // A value of 8 is View.GONE, so the animation runs only while the panel is gone. Repeat taps
      // after it shows do nothing.
      if(this.owner.checksumContainer.getVisibility() == 8) {
         View container = this.owner.checksumContainer;
         // Slide the panel up from the bottom edge of the host view
         float[] values = new float[2];
         float startY = (float)this.owner.getView().getHeight();
         values[0] = startY;
         // The panel moves from the host view's full height to minus its own height over 550 ms,
         // easing out.
         values[1] = (float)(-this.owner.checksumContainer.getHeight());
         ObjectAnimator animator = ObjectAnimator.ofFloat(container, "translationY", values);
         animator.addListener(new VisibleOnStartListener(this));
         DecelerateInterpolator interpolator = new DecelerateInterpolator();
         animator.setInterpolator(interpolator);
         animator.setDuration(550L);
         animator.start();
         // A value of 4 is View.INVISIBLE, so the help text still keeps its layout space.
         this.owner.helpText.setVisibility(4);
      }

   }
}
