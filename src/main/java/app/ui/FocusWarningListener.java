/*
 * Flags an email field when it loses focus: text that fails TextHelper.isValidEmail gets an
 * attention icon at the right end. Regaining focus clears all compound drawables.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

public final class FocusWarningListener
implements View.OnFocusChangeListener {
    private VipMemberForm form;

    FocusWarningListener(VipMemberForm vipMemberForm) {
        this.form = vipMemberForm;
    }

    public final void onFocusChange(View view, boolean hasFocus) {
        if (!hasFocus) {
            // Valid text leaves the drawables unchanged, so an icon from an earlier failure goes
            // away only when focus returns.
            if (!TextHelper.isValidEmail(((TextView)view).getText())) {
                ((EditText)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, com.torlanix.shop.s001042.R.drawable.icon_common_attention, 0);
            }
        } else {
            ((EditText)view).setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);
        }
    }
}
