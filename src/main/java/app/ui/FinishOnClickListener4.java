/*
 * Dialog button listener that closes the wizard activity it was given, whichever button was
 * pressed.
 */
package app.ui;

import android.content.DialogInterface;

public final class FinishOnClickListener4 implements DialogInterface.OnClickListener {
  private CouponLocationWizardActivity activity;

  FinishOnClickListener4(CouponLocationWizardActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which) {
    this.activity.finish();
  }
}
