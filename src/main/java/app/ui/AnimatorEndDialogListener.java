/*
 * When an animation ends, shows an alert dialog with an empty title and the stored message. It has
 * a confirm button and a retry button, and each button's click listener is given this listener so
 * it can reach the fragment through the presenter field.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class AnimatorEndDialogListener extends AnimatorListenerAdapter {
    final PhoneVerifyFragment presenter;
    private String message;

    AnimatorEndDialogListener(PhoneVerifyFragment presenter, String message) {
        this.presenter = presenter;
        this.message = message;
    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        ViewModeListener.showAlertDialog(presenter.context, "", this.message, this.presenter.context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM), new ProcessConfirmClickListener(this), this.presenter.context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_RETRY), new ConfirmClickListener(this), null);
    }
}
