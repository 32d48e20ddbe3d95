package app.ui;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the SQLite DAOs: one table whose rows map to entities of type T (K is the key type).
 */
public abstract class AbstractDao<T, K> {
    protected final DaoConfig config;
    protected final SQLiteDatabase db;

    protected AbstractDao(DaoConfig config) {
        this.config = config;
        this.db = config.db;
    }

    /**
     * Name of the table that holds the entities.
     */
    protected abstract String getTablename();

    /**
     * Builds an entity from the cursor's current row.
     */
    protected abstract T readEntity(Cursor cursor);

    public LbsQueryBuilder<T> queryBuilder() {
        return new LbsQueryBuilder<T>(this);
    }

    public List<T> loadAllAndCloseCursor(Cursor cursor) {
        try {
            List<T> list = new ArrayList<T>(cursor.getCount());
            while (cursor.moveToNext()) {
                list.add(readEntity(cursor));
            }
            return list;
        } finally {
            cursor.close();
        }
    }
}
