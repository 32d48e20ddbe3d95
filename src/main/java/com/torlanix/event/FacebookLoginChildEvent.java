/*
 * Event reporting one of four login outcomes, chosen at construction and read through getStatus().
 */
package com.torlanix.event;

public class FacebookLoginChildEvent
{
	public enum LoginStatus{
		SUCCESS, CANCEL, FAIL, PROFILE_CHANGED
	}
	private LoginStatus mStatus;

	public LoginStatus getStatus()
	{
		return mStatus;
	}

	public FacebookLoginChildEvent(LoginStatus mStatus)
	{
		this.mStatus = mStatus;
	}
}
