// Stand-in for DataDroid's CustomRequestException (the library is not served): the base of the
// project's own request failures (MessageRequestException). RequestManager hands it to
// RequestService.onCustomRequestException and reports the result to onRequestCustomError.
package com.foxykeep.datadroid.exception;

public abstract class CustomRequestException extends Exception {

    public CustomRequestException(Throwable cause) {
        super(cause);
    }
}
