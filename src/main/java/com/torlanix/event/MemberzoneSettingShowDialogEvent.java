package com.torlanix.event;

import android.view.View;

import com.torlanix.data.model.memberzone.VipMemberItemCommon;

/**
 * Asks the member form screen to show the drop-down choices of a member item for the tapped
 * field.
 */
public class MemberzoneSettingShowDialogEvent
{
	private View mView;
	private VipMemberItemCommon mInfo;

	public MemberzoneSettingShowDialogEvent(View view, VipMemberItemCommon info)
	{
		this.mView = view;
		this.mInfo = info;
	}

	/**
	 * The field that was tapped; the chosen text is written back into it.
	 */
	public View getView()
	{
		return mView;
	}

	public VipMemberItemCommon getInfo()
	{
		return mInfo;
	}
}
