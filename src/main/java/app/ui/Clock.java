/*
 * Returns the current wall-clock time in milliseconds since the epoch, read from a new Date.
 */
package app.ui;

import java.util.Date;

public class Clock {

    public long currentTimeMillis() {
        Date date = new Date();
        return date.getTime();
    }
}
