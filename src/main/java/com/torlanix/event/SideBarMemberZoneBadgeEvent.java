package com.torlanix.event;

/**
 * Posted after login or logout so the sidebar redraws its member row and badges; it carries no
 * data.
 */
public class SideBarMemberZoneBadgeEvent
{
	public SideBarMemberZoneBadgeEvent()
	{
	}
}
