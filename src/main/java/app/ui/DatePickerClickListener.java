/*
 * Turns a tap on a date field into a date-picker event. A non-empty text split on "-" into exactly
 * three parts sends those parts as integers in text order. Any other text, including an empty one,
 * sends zeros.
 */
package app.ui;

import android.view.View;
import android.widget.EditText;

import com.torlanix.event.MemberzoneSettingDatePickerEvent;

final class DatePickerClickListener
implements View.OnClickListener {
    private VipMemberForm form;

    DatePickerClickListener(VipMemberForm vipMemberForm) {
        this.form = vipMemberForm;
    }

    public final void onClick(View view) {
        EditText editText = (EditText)view;
        if (editText.getText() != null && !editText.getText().toString().isEmpty()) {
            String[] parts = editText.getText().toString().split("-");
            if (parts.length != 3) {
                EventBus.getInstance().post(new MemberzoneSettingDatePickerEvent(editText, 0, 0, 0));
                return;
            }
            // Each part must parse as an integer. A part such as "x" throws NumberFormatException
            // here instead of falling back to zeros.
            EventBus.getInstance().post(new MemberzoneSettingDatePickerEvent(editText, Integer.valueOf(parts[0]), Integer.valueOf(parts[1]), Integer.valueOf(parts[2])));
            return;
        }
        EventBus.getInstance().post(new MemberzoneSettingDatePickerEvent(editText, 0, 0, 0));
    }
}
