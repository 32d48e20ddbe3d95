/*
 * SQLException subtype for database errors, optionally carrying an underlying cause.
 */
package app.ui;

import android.database.SQLException;

public final class DatabaseException extends SQLException {
    public DatabaseException() {
    }

    public DatabaseException(String message) {
        super(message);
    }

    public DatabaseException(String message, Exception initialCause) {
        super(message);
        // If initCause throws, both that failure and the intended cause are logged, and the
        // exception is still built, without the cause.
        try {
            initCause(initialCause);
        } catch (Throwable e) {
            AlbumItemClickListener.logError("Could not set initial cause", e);
            AlbumItemClickListener.logError("Initial cause is:", initialCause);
        }
    }
}
