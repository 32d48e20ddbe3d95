/*
 * TextWatcher attached to PasswordInputLayout's EditText that forwards every before, on and after
 * change to each watcher in the layout's watchers list, in list order. In onTextChanged it first
 * calls restoreMaskState when the field becomes empty or text was added, so typing after a shake
 * clears the red error look before the other watchers see the change.
 */
package app.ui;

import android.text.Editable;
import android.text.TextWatcher;

import java.util.Iterator;

final class InputTextWatcher implements TextWatcher {
    private PasswordInputLayout inputLayout;

    InputTextWatcher(PasswordInputLayout passwordInputLayout) {
        this.inputLayout = passwordInputLayout;
    }

    @Override // android.text.TextWatcher
    public final void beforeTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        Iterator<TextWatcher> it = this.inputLayout.watchers.iterator();
        while (it.hasNext()) {
            it.next().beforeTextChanged(charSequence, i, i2, i3);
        }
    }

    @Override // android.text.TextWatcher
    public final void onTextChanged(CharSequence charSequence, int i, int i2, int i3) {
        // before < count means more characters were inserted than replaced. For example, typing
        // one letter gives before 0 and count 1, which restores. Deleting one character gives
        // before 1 and count 0, which restores only if the field is now empty.
        if (charSequence.length() == 0 || i2 < i3) {
            this.inputLayout.restoreMaskState();
        }
        StringBuilder sb = new StringBuilder();
        sb.append(" ---> onTextChanged: s: ");
        sb.append((Object) charSequence);
        sb.append(" ,start: ");
        sb.append(i);
        sb.append(" , before: ");
        sb.append(i2);
        sb.append(" , count: ");
        sb.append(i3);
        StackTraceElement[] stackTrace = new Throwable().getStackTrace();
        if (stackTrace != null && stackTrace.length > 2) {
            sb.toString();
        }
        // Forwarding happens after the restore, so these watchers see the field already back in
        // its normal style.
        Iterator<TextWatcher> it = this.inputLayout.watchers.iterator();
        while (it.hasNext()) {
            it.next().onTextChanged(charSequence, i, i2, i3);
        }
    }

    @Override // android.text.TextWatcher
    public final void afterTextChanged(Editable editable) {
        Iterator<TextWatcher> it = this.inputLayout.watchers.iterator();
        while (it.hasNext()) {
            it.next().afterTextChanged(editable);
        }
    }
}
