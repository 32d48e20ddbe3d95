/*
 * Dialog button handler that opens a date picker after the member confirms a warning. It seeds the
 * picker with the event's year, month and day, binds the event's edit text as the field to fill,
 * and shows the picker through the fragment's fragment manager.
 */
package app.ui;

import android.content.DialogInterface;

import com.torlanix.event.MemberzoneSettingDatePickerEvent;

final class DatePickerDialogListener implements DialogInterface.OnClickListener {
    private MemberSettingFragment fragment;
    private MemberzoneSettingDatePickerEvent event;

    DatePickerDialogListener(MemberSettingFragment f, MemberzoneSettingDatePickerEvent e) {
        fragment = f;
        event = e;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        DatePickerFragment newFragment = DatePickerFragment.newInstance(event.getYear(), event.getMonth(), event.getDay());
        newFragment.dateField = event.getEditText();
        newFragment.show(fragment.getFragmentManager(), "datePicker");
    }
}
