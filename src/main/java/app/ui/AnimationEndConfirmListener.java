package app.ui;

import android.content.DialogInterface;

/**
 * Confirm button of the warning dialog shown after the verify code field shakes; it only closes
 * the dialog so the code can be typed again.
 */
final class AnimationEndConfirmListener implements DialogInterface.OnClickListener {
    private final AnimationEndDialogListener owner;

    AnimationEndConfirmListener(AnimationEndDialogListener owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
