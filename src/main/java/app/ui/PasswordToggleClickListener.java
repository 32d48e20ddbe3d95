/*
 * Switches masking of the original-password field of a ChangePasswordFragment, choosing the action
 * from the field's current inputType.
 */
package app.ui;

import android.view.View;

final class PasswordToggleClickListener
        implements View.OnClickListener
{
    PasswordToggleClickListener(ChangePasswordFragment owner)
    {
        this.owner = owner;
    }

    public final void onClick(View view)
    {
        boolean isShown;
        // 129 = text password, 18 = number password input type
        if((owner.origPasswd.inputType == 129) || (owner.origPasswd.inputType == 18))
            isShown = true;
        else
            isShown = false;

        // A field with either listed input type has its mask removed, and any other input type has
        // the mask applied.
        if(isShown)
        {
            owner.origPasswd.setTextNoMask();
            return;
        } else
        {
            owner.origPasswd.setTextMask();
            return;
        }
    }

    private ChangePasswordFragment owner;
}
