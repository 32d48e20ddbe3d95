/*
 * DataDroid request exception that reports the superclass message with an extra error text
 * appended directly after it, without a separator.
 */
package app.ui;

import com.foxykeep.datadroid.exception.CustomRequestException;

public final class MessageRequestException extends CustomRequestException {

	private String extraMessage;
	
	public MessageRequestException(Throwable cause, String errorMessage) {
		super(cause);
		this.extraMessage = errorMessage;
	}
	
	@Override
	public String getMessage() {
		// Plain string concatenation: a null superclass message or a null extra text shows up as
		// the word null.
		return super.getMessage() + this.extraMessage;
	}

}
