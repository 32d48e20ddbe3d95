package app.ui;

import android.database.sqlite.SQLiteDatabase;

/**
 * What a DAO needs to work: its database, and the DAO class that it is for.
 */
public final class DaoConfig {
    public final SQLiteDatabase db;
    public final Class<? extends AbstractDao<?, ?>> daoClass;

    public DaoConfig(SQLiteDatabase db, Class<? extends AbstractDao<?, ?>> daoClass) {
        this.db = db;
        this.daoClass = daoClass;
    }
}
