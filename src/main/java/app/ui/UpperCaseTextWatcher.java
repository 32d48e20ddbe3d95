/*
 * Keeps the e-coupon code field in upper case. After each edit, if the text differs from its
 * upper-case form, the field is set to that form and the cursor moves to the end. Setting the text
 * fires this watcher again, but the second pass finds the text already upper case and stops, so
 * the loop ends. For example, typing a after AB1 gives AB1a, which is replaced by AB1A.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

final class UpperCaseTextWatcher implements TextWatcher {

    private AlertDialogFragment.ECouponKeyinDialogFragment dialog;
    private EditText editText;

    UpperCaseTextWatcher(AlertDialogFragment.ECouponKeyinDialogFragment dialog, EditText editText) {
        this.dialog = dialog;
        this.editText = editText;
    }

    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    public final void afterTextChanged(Editable s) {
        // The comparison is what stops recursion; without it, every setText would trigger another
        // setText.
        if(!s.toString().toUpperCase().equals(s.toString())) {
            this.editText.setText(s.toString().toUpperCase());
            this.editText.setSelection(s.length());
        }
    }
}
