package app.ui;

import android.app.DatePickerDialog;
import android.support.v4.app.FragmentActivity;
import android.widget.DatePicker;

import com.torlanix.shop.s001042.R;

/**
 * Makes sure the zone string doesn't get changed in DatePickerDialog.
 */
final class ZoneDatePickerDialog extends DatePickerDialog {
    private DatePickerFragment fragment;

    /**
     * _fragment supplies resources for the title; fragment receives the picked date.
     */
    ZoneDatePickerDialog(DatePickerFragment _fragment, FragmentActivity context,
                         DatePickerFragment fragment, int year, int monthOfYear, int dayOfMonth) {
        super(context, fragment, year, monthOfYear, dayOfMonth);

        this.fragment = _fragment;
    }

    @Override
    public final void onDateChanged(DatePicker arg0, int arg1, int arg2, int arg3) {
        // The superclass updates the title on each date change, so it is reset afterwards.
        super.onDateChanged(arg0, arg1, arg2, arg3);

        this.setTitle(this.fragment.getResources()
                .getString(R.string.member_zone_date_dialog_title));
    }

    @Override
    public final void setTitle(CharSequence text) {
        // The superclass constructor may set the title before the fragment has been assigned.
        super.setTitle((this.fragment != null ? this.fragment.getResources() : getContext().getResources())
                .getString(R.string.member_zone_date_dialog_title));
    }
}
