/*
 * Event carrying a message string set at construction; the field is package-private, so
 * same-package code can still change it.
 */
package com.torlanix.event;

public class ErrorHandle
{
	String message;

	public String getMessage()
	{
		return message;
	}

	public ErrorHandle(String message)
	{
		this.message = message;
	}

}
