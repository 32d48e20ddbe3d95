package com.torlanix.event;

import android.widget.LinearLayout;

/**
 * Posted just before the member form rows are added to their container.
 */
public class MemberzoneSettingBeforeAddViewEvent
{
	private LinearLayout mRootLayout;

	public MemberzoneSettingBeforeAddViewEvent(LinearLayout rootLayout)
	{
		this.mRootLayout = rootLayout;
	}
}
