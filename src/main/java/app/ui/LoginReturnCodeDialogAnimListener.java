/*
 * Defers the fragment's error dialog until the animation finishes or is cancelled, and then shows
 * it with the Message of the given login return code.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torlanix.data.model.login.LoginReturnCode;

final class LoginReturnCodeDialogAnimListener extends AnimatorListenerAdapter {
    private ChangePasswordFragment activity;
    private LoginReturnCode returnCode;

    LoginReturnCodeDialogAnimListener(ChangePasswordFragment l, LoginReturnCode code) {
        this.activity = l;
        this.returnCode = code;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.activity.showErrorDialog(this.returnCode.Message);
    }
}
