package com.torlanix.event.salepagelistevent;

/**
 * Tells whether the form views have all been added, so a save button may be enabled.
 */
public class AddViewDoneEvent
{
	private boolean mDone;

	public AddViewDoneEvent(boolean done)
	{
		this.mDone = done;
	}

	public boolean isDone()
	{
		return mDone;
	}
}
