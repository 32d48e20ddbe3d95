/*
 * Persists O2OLBSGeoModel objects in one SQLite table. Each row holds the two key columns and the
 * entire model serialized by Gson into DATA. Writes derive the key columns from the same entity
 * they serialize, and reads rebuild the model from DATA alone. Batch writes run inside one
 * transaction, so a failure on any entity leaves the table as it was.
 */
package com.torlanix.data.model.o2o;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.google.gson.Gson;

import java.util.List;

import app.ui.AbstractDao;
import app.ui.DaoConfig;
import app.ui.Property;

/**
 * DAO of the stored geofences: one row per (campaign, location), keyed by LBS_ID and LOCATION_ID,
 * with the whole model as JSON in DATA.
 */
public class O2OLBSGeoModelDao extends AbstractDao<O2OLBSGeoModel, Void> {
    public static final String TABLENAME = "O2OLBSGEO_MODEL";

    /**
     * One Gson instance does every JSON conversion of the table, both in readEntity and in
     * toValues.
     */
    private static final Gson GSON = new Gson();

    /**
     * The queryable columns.
     */
    public static class Properties {
        /**
         * Both columns are marked as key parts, matching the composite primary key created in
         * createTable; ordinals 0 and 1 follow the column order there.
         */
        public static final Property LbsId = new Property(0, int.class, "lbsId", true, "LBS_ID");
        public static final Property LocationId = new Property(1, int.class, "locationId", true, "LOCATION_ID");
    }

    public O2OLBSGeoModelDao(DaoConfig config) {
        super(config);
    }

    static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists false, as DaoMaster's onCreate passes it, creating over an existing
        // table throws SQLiteException.
        db.execSQL("CREATE TABLE " + (ifNotExists ? "IF NOT EXISTS " : "") + TABLENAME + " ("
                + "LBS_ID INTEGER NOT NULL, LOCATION_ID INTEGER NOT NULL, DATA TEXT NOT NULL, "
                + "PRIMARY KEY (LBS_ID, LOCATION_ID))");
    }

    static void dropTable(SQLiteDatabase db, boolean ifExists) {
        db.execSQL("DROP TABLE " + (ifExists ? "IF EXISTS " : "") + TABLENAME);
    }

    @Override
    protected String getTablename() {
        return TABLENAME;
    }

    @Override
    protected O2OLBSGeoModel readEntity(Cursor cursor) {
        // Only DATA is read; the key columns are copies of fields already inside the JSON.
        // getColumnIndexOrThrow throws IllegalArgumentException if the query did not select DATA.
        return GSON.fromJson(cursor.getString(cursor.getColumnIndexOrThrow("DATA")), O2OLBSGeoModel.class);
    }

    private static ContentValues toValues(O2OLBSGeoModel entity) {
        ContentValues values = new ContentValues();
        // Both key columns come from the entity that is serialized into DATA just below, so the
        // key always agrees with the stored JSON.
        values.put("LBS_ID", entity.getLbsId());
        values.put("LOCATION_ID", entity.getLocationId());
        values.put("DATA", GSON.toJson(entity));
        return values;
    }

    public void deleteAll() {
        // A null where clause deletes every row of the table.
        this.db.delete(TABLENAME, null, null);
    }

    /**
     * A row with the same campaign and location is replaced.
     */
    public void insertOrReplaceInTx(List<O2OLBSGeoModel> entities) {
        this.db.beginTransaction();
        try {
            for (O2OLBSGeoModel entity : entities) {
                // CONFLICT_REPLACE removes a row with the same (LBS_ID, LOCATION_ID) before
                // inserting. For example, if the list holds the key (5, 9) twice, the second
                // entity is the one stored.
                this.db.insertWithOnConflict(TABLENAME, null, toValues(entity), SQLiteDatabase.CONFLICT_REPLACE);
            }
            this.db.setTransactionSuccessful();
        } finally {
            // endTransaction commits only if setTransactionSuccessful was reached. An exception on
            // any entity rolls back the writes of the whole list.
            this.db.endTransaction();
        }
    }

    /**
     * Writes each entity over its stored row; an entity without a row is not added.
     */
    public void updateInTx(List<O2OLBSGeoModel> entities) {
        this.db.beginTransaction();
        try {
            for (O2OLBSGeoModel entity : entities) {
                // The count of changed rows is ignored, so an entity whose key has no row changes
                // nothing and raises no error.
                this.db.update(TABLENAME, toValues(entity), "LBS_ID=? AND LOCATION_ID=?",
                        new String[] {String.valueOf(entity.getLbsId()), String.valueOf(entity.getLocationId())});
            }
            this.db.setTransactionSuccessful();
        } finally {
            this.db.endTransaction();
        }
    }
}
