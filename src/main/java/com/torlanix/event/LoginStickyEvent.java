package com.torlanix.event;

import android.os.Bundle;

/**
 * Sticky event that carries the target page's arguments across a login, or a request to log in to
 * Facebook ("bundle.should.accesstoken").
 */
public class LoginStickyEvent
{
	private Bundle mParams;

	public LoginStickyEvent(Bundle params)
	{
		this.mParams = params;
	}

	public Bundle getParams()
	{
		return mParams;
	}
}
