package com.torlanix.event;

import android.os.Bundle;

/**
 * Posted when the Play-services location client has connected; carries the connection hint.
 */
public class GmsConnectedEvent
{
	public final Bundle connectionHint;

	public GmsConnectedEvent(Bundle connectionHint)
	{
		this.connectionHint = connectionHint;
	}
}
