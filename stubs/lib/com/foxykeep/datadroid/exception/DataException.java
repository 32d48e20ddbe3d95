// Stand-in for DataDroid's DataException (the library is not served): a response that could not
// be used. Unchecked, because the project catches it around code that does not declare it.
package com.foxykeep.datadroid.exception;

public final class DataException extends RuntimeException {

    public DataException(String message) {
        super(message);
    }
}
