/*
 * Wraps one DAO and turns a cursor into a list of entities by handing it to the DAO's
 * loadAllAndCloseCursor.
 */
package app.ui;

import android.database.Cursor;

import java.util.List;

public final class DaoListLoader<T> {
    private final AbstractDao<T, ?> dao;

    public DaoListLoader(AbstractDao<T, ?> dao) {
        this.dao = dao;
    }

    public final List<T> loadAll(Cursor cursor) {
        return this.dao.loadAllAndCloseCursor(cursor);
    }
}
