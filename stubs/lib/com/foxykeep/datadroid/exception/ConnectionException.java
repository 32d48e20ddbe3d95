// Stand-in for DataDroid's ConnectionException (the library is not served): a failed HTTP call,
// with the status code when the server answered. Unchecked, because the project's callers of
// NetworkConnection.execute() neither catch nor declare it.
package com.foxykeep.datadroid.exception;

public final class ConnectionException extends RuntimeException {

    private final int statusCode;

    /** The server answered with a status other than 200. */
    public ConnectionException(String message, int statusCode) {
        super(message);
        this.statusCode = statusCode;
    }

    /** No answer (an I/O failure): the status code is -1. */
    public ConnectionException(Throwable cause) {
        super(cause);
        this.statusCode = -1;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
