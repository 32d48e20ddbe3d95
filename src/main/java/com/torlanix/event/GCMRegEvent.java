/*
 * Event carrying a registration id and an int type, both public; the constructor takes the id
 * first, then the type.
 */
package com.torlanix.event;

public class GCMRegEvent
{
	public int type; 
	public String regid;
	public GCMRegEvent(String regid,int type)
	{
		this.regid = regid;
		this.type = type;
	}

}
