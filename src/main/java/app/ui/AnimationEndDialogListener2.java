package app.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;

final class AnimationEndDialogListener2 extends AnimatorListenerAdapter {

	private ResetPasswordFragment owner;
	private String message;

	AnimationEndDialogListener2(ResetPasswordFragment owner, String message) {
		this.owner = owner;
		this.message = message;
	}

	@Override
	public final void onAnimationEnd(Animator animation) {
		super.onAnimationEnd(animation);
		// The owner's activity is read only when the animation ends, so the owner must still hold
		// it then.
		Context context = this.owner.activity;
		DialogPositiveClickListener positiveListener = new DialogPositiveClickListener(this);
		// The dialog has no title. The positive button goes to DialogPositiveClickListener, and
		// the negative button gets no listener.
		DialogHelper.showDialog(context, "", message, context.getString(DialogStrings.positiveButton), positiveListener,
				context.getString(DialogStrings.negativeButton), null, null);
	}
}
