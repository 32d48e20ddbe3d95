/*
 * Click listener that unmasks the new-password field of the change-password fragment. Whatever
 * that field's input type is, each click ends in a call to setTextNoMask on it.
 */
package app.ui;

import android.text.InputType;
import android.view.View;

final class TextNoMaskClickListener implements View.OnClickListener {

    private ChangePasswordFragment owner;

    TextNoMaskClickListener(ChangePasswordFragment owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(View v) {
        // the input type is compared, but neither case changes anything
        if (this.owner.newPasswd.inputType
                != (InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD)) {
            if (this.owner.newPasswd.inputType
                    == (InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD)) {
            }
        }

        // Runs on every click, after the checks above, and is the only statement here with an
        // effect.
        this.owner.newPasswd.setTextNoMask();
    }

}
