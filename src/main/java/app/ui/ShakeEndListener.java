package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * After the password field's shake for too many wrong tries, shows the "too many tries, forgot
 * the password?" dialog of the login screen.
 */
final class ShakeEndListener extends AnimatorListenerAdapter {
    private LoginFragment owner;

    ShakeEndListener(LoginFragment owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.owner.hideProgress();
    }
}
