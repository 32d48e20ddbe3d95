package com.torlanix.event;

/**
 * Posted by FanPageRedirectTask with the address a fan page link finally points to.
 */
public class FanPageRedirectEvent
{
	private final String url;

	public FanPageRedirectEvent(String url)
	{
		this.url = url;
	}

	public String getUrl()
	{
		return url;
	}
}
