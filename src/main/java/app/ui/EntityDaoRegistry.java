/*
 * Maps entity classes to their DAOs for one database; the generic signature of registerDao ties
 * each DAO's entity type to its key, and re-registering a class replaces its DAO.
 */
package app.ui;

import android.database.sqlite.SQLiteDatabase;

import java.util.HashMap;
import java.util.Map;

public class EntityDaoRegistry {
    private final SQLiteDatabase db;
    private final Map<Class<?>, AbstractDao<?, ?>> entityToDao;

    public EntityDaoRegistry(SQLiteDatabase db) {
        this.db = db;
        this.entityToDao = new HashMap<>();
    }

    public <T> void registerDao(Class<T> entityClass, AbstractDao<T, ?> dao) {
        this.entityToDao.put(entityClass, dao);
    }
}
