/*
 * When an animation ends, shows an alert dialog with the stored message on the owning
 * LoginPasswordFragment's activity. The dialog has a confirm button wired to
 * DismissDialogClickListener and a cancel button.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

final class DialogAnimationListener extends AnimatorListenerAdapter {
    
    private LoginPasswordFragment owner;
    private String message;

    DialogAnimationListener(LoginPasswordFragment owner, String message){
        this.owner = owner;
        this.message = message;
    }
    
    @Override
    public void onAnimationEnd(Animator animation) {

        super.onAnimationEnd(animation);

        // The context is read from the fragment when the animation ends, not when this listener is
        // built.
        final Context c = owner.activity;
        final String message = this.message;

        // The title is empty, and both button labels come from string resource ids held in
        // CategoryLayoutSwitcher.
        ViewModeListener.showAlertDialog(c, "", message, c.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM),
                new DismissDialogClickListener(this), c.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL), null, null);
    }
}
