/*
 * Waits for an animation to end, then shows a non-cancelable alert dialog with the stored message
 * and a confirm button wired to AnimationEndConfirmListener.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

final class AnimationEndDialogListener extends AnimatorListenerAdapter {
    private String message;
    private PhoneVerifyFragment owner;

    AnimationEndDialogListener(PhoneVerifyFragment phoneVerifyFragment, String str) {
        this.owner = phoneVerifyFragment;
        this.message = str;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public final void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        Context context = this.owner.context;
        // The empty title is skipped, and because the negative listener is null, showAlertDialog
        // adds no cancel button even though a cancel label is passed, so only the message and the
        // confirm button appear.
        ViewModeListener.showAlertDialog(context, "", this.message, context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM), new AnimationEndConfirmListener(this), context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL), null, null);
    }
}
