/*
 * When an animation ends, shows an alert with the stored message, an empty title and
 * confirm/cancel labels taken from the login-process strings. The dialog is built on the activity
 * held by the LoginRegFragment. The confirm button dismisses through DismissDialogListener2, and
 * the cancel button has no listener.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.content.DialogInterface;

final class ErrorDialogAnimatorListener extends AnimatorListenerAdapter {
    private LoginRegFragment loginFragment;
    private String message;

    ErrorDialogAnimatorListener(LoginRegFragment loginFragment, String message) {
        this.loginFragment = loginFragment;
        this.message = message;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        // The fragment's activity must already be set when the animation ends, because getString
        // is called on it below.
        Context context = loginFragment.activity;
        String title = "";
        String message = this.message;
        DialogInterface.OnClickListener positiveListener = new DismissDialogListener2(this);
        ViewModeListener.showAlertDialog(context, title, message,
                context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM), positiveListener,
                context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL), null, null);
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
