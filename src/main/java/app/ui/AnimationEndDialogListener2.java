/*
 * Waits for an animation to finish, then shows an alert with an empty title, the stored message, a
 * confirm button wired to a DialogPositiveClickListener that holds this listener, and a cancel
 * button with no listener, using the owning LoginFragment's activity as context.
 */
package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

final class AnimationEndDialogListener2 extends AnimatorListenerAdapter {

	private LoginFragment owner;
	private String message;

	AnimationEndDialogListener2(LoginFragment owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		Context context = this.owner.activity;
		DialogPositiveClickListener positiveListener = new DialogPositiveClickListener(this);
		ViewModeListener.showAlertDialog(context, "", message, context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CONFIRM), positiveListener,
				context.getString(CategoryLayoutSwitcher.LOGIN_PROCESS_CANCEL), null, null);
	}
}
