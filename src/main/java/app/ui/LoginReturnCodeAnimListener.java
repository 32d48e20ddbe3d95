/*
 * Waits for an animation to end, or to be cancelled, and only then shows the login return code's
 * Message in the fragment's error dialog.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.torlanix.data.model.login.LoginReturnCode;

final class LoginReturnCodeAnimListener extends AnimatorListenerAdapter {
    private ChangePasswordFragment activity;
    private LoginReturnCode returnCode;

    LoginReturnCodeAnimListener(ChangePasswordFragment l, LoginReturnCode code) {
        this.activity = l;
        this.returnCode = code;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.activity.showErrorDialog(this.returnCode.Message);
    }
}
