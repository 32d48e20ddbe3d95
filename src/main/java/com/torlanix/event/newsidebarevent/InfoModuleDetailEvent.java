package com.torlanix.event.newsidebarevent;

/**
 * Asks the list screen on the bus to open one article, album or video: the type name
 * ("article", "album", "video") and the content id.
 */
public class InfoModuleDetailEvent
{
	private final String infoModuleDataType;
	private final int contentId;

	public InfoModuleDetailEvent(String infoModuleDataType, int contentId)
	{
		this.infoModuleDataType = infoModuleDataType;
		this.contentId = contentId;
	}

	public String getInfoModuleDataType()
	{
		return infoModuleDataType;
	}

	public int getContentId()
	{
		return contentId;
	}
}
