package com.torlanix.event;

import android.widget.LinearLayout;

/**
 * Posted after the member form rows were added to their container.
 */
public class MemberzoneSettingAfterAddViewEvent
{
	private LinearLayout mRootLayout;

	public MemberzoneSettingAfterAddViewEvent(LinearLayout rootLayout)
	{
		this.mRootLayout = rootLayout;
	}
}
