/*
 * Event wrapping the ReturnCode given to its constructor, exposed unchanged through getCode().
 */
package com.torlanix.event;

import com.torlanix.data.model.apiresponse.ReturnCode;

public class PickECouponSuccessEvent
{
	private ReturnCode code;

	public PickECouponSuccessEvent(ReturnCode code)
	{
		this.code = code;
	}

	public ReturnCode getCode()
	{
		return code;
	}

}
