package com.torlanix.event;

import android.widget.EditText;

/**
 * Asks the member form screen to open a date picker for a date field, starting at the given date
 * (0, 0, 0 when the field is empty or not in yyyy-MM-dd form).
 */
public class MemberzoneSettingDatePickerEvent
{
	private EditText mEditText;
	private int mYear;
	private int mMonth;
	private int mDay;

	public MemberzoneSettingDatePickerEvent(EditText editText, int year, int month, int day)
	{
		this.mEditText = editText;
		this.mYear = year;
		this.mMonth = month;
		this.mDay = day;
	}

	public EditText getEditText()
	{
		return mEditText;
	}

	public int getYear()
	{
		return mYear;
	}

	public int getMonth()
	{
		return mMonth;
	}

	public int getDay()
	{
		return mDay;
	}
}
