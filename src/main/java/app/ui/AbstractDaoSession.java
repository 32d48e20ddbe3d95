/*
 * Holds one SQLite database and schema version, and keeps a DaoConfig for each registered DAO
 * class, each built against that same database.
 */
package app.ui;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public abstract class AbstractDaoSession {
    public final SQLiteDatabase db;
    public final Map<Class<? extends AbstractDao<?, ?>>, DaoConfig> daoConfigMap;
    protected final int schemaVersion;

    public AbstractDaoSession(SQLiteDatabase db, int schemaVersion) {
        this.db = db;
        this.schemaVersion = schemaVersion;
        this.daoConfigMap = new HashMap<>();
    }

    /**
     * Each call builds a fresh DaoConfig, and registering the same class again replaces the
     * earlier entry in daoConfigMap.
     */
    public void registerDaoClass(Class<? extends AbstractDao<?, ?>> daoClass) {
        this.daoConfigMap.put(daoClass, new DaoConfig(this.db, daoClass));
    }
}
