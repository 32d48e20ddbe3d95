package app.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.widget.DatePicker;
import android.widget.EditText;

import java.util.Calendar;

/**
 * A {@link #DialogFragment} containing a Date Picker that uses the Android SDK's
 * {@link #android.app.DatePickerDialog}.
 */
public final class DatePickerFragment extends DialogFragment implements DatePickerDialog.OnDateSetListener {
    private static String YEAR_ARG = "datepickerfragment.bundle.year";
    private static String MONTH_ARG = "datepickerfragment.bundle.month";
    private static String DAY_ARG = "datepickerfragment.bundle.day";

    /**
     * Creates a new {@link #DatePickerFragment} that defaults to a particular date.
     * @param year 0 to default from {@link #Calendar}.
     * @param month 1-index month. 0 to default from {@link #Calendar}.
     * @param day 0 to default from {@link #Calendar}.
     * @return New instance.
     */
    public static DatePickerFragment newInstance(int year, int month, int day) {
        DatePickerFragment fragment = new DatePickerFragment();

        if (year != 0 && month != 0 && day != 0) {
            Bundle args = new Bundle();
            args.putInt(YEAR_ARG, year);
            args.putInt(MONTH_ARG, month);
            args.putInt(DAY_ARG, day);

            fragment.setArguments(args);
        }
        return fragment;
    }

    public EditText dateField;

    @Override
    public final Dialog onCreateDialog(Bundle savedInstanceState) {
        final Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        // Calendar months are 0-based, matching what DatePickerDialog expects.
        int month = c.get(Calendar.MONTH);
        int day = c.get(Calendar.DAY_OF_MONTH);

        if (this.getArguments() != null && this.getArguments().containsKey(YEAR_ARG)) {
            year = this.getArguments().getInt(YEAR_ARG);
        }

        if (this.getArguments() != null && this.getArguments().containsKey(MONTH_ARG)) {
            month = this.getArguments().getInt(MONTH_ARG) - 1;
            // Dialogに渡す月は0-index指定のため、値を調整する。
        }

        if (this.getArguments() != null && this.getArguments().containsKey(DAY_ARG)) {
            day = this.getArguments().getInt(DAY_ARG);
        }

        // The fragment is passed twice: first to supply the title resources, second as the
        // date-set listener.
        final DatePickerDialog dlg =
                new ZoneDatePickerDialog(this, this.getActivity(), this, year, month, day);
        return dlg;
    }

    @Override
    public final void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
        this.dateField.setText(String.valueOf(year) + "-" + String.valueOf((monthOfYear + 1)) + "-"
                + String.valueOf(dayOfMonth));
        // month is 0-indexed
    }
}
