/*
 * Handles a tap on one option in the member-zone selection dialog. It copies the option's text
 * into the field carried by the event, dismisses the presenter's current dialog, and then forwards
 * the click to the caller.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import com.torlanix.event.MemberzoneSettingShowDialogEvent;

final class RadioOptionClickListener implements View.OnClickListener {
    private MemberzoneDialogPresenter dialog;
    private MemberzoneSettingShowDialogEvent event;
    private View.OnClickListener callback;

    RadioOptionClickListener(MemberzoneDialogPresenter dialog, MemberzoneSettingShowDialogEvent event, View.OnClickListener callback) {
        this.dialog = dialog;
        this.event = event;
        this.callback = callback;
    }

    @Override
    public final void onClick(View client) {
        RadioButton button = (RadioButton) client;
        // The event's view must be an EditText; otherwise this throws ClassCastException.
        EditText edit = (EditText) this.event.getView();
        edit.setText(button.getText());
        // Dismissal happens before the callback, so the callback runs with the dialog already
        // closed.
        this.dialog.dialog.dismiss();
        this.callback.onClick(client);
    }
}
