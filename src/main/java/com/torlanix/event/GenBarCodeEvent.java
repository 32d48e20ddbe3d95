/*
 * Event pairing a Bitmap with an input string, both set at construction and read through getters.
 */
package com.torlanix.event;

import android.graphics.Bitmap;

public class GenBarCodeEvent
{
	Bitmap bitmap;
	String input;

	public String getInput()
	{
		return input;
	}

	public Bitmap getBitmap()
	{
		return bitmap;
	}

	public GenBarCodeEvent(Bitmap bitmap, String input)
	{
		this.bitmap = bitmap;
		this.input = input;
	}
}
