/*
 * Builds the one DAO of an open geofence database and hands it out for the life of the session.
 */
package com.torlanix.data.model.o2o;

import android.database.sqlite.SQLiteDatabase;

import app.ui.AbstractDaoSession;

/**
 * The DAOs of one open geofence database.
 */
public class DaoSession extends AbstractDaoSession {
    private final O2OLBSGeoModelDao o2OLBSGeoModelDao;

    public DaoSession(SQLiteDatabase db) {
        super(db, DaoMaster.SCHEMA_VERSION);
        // The config for O2OLBSGeoModelDao is looked up only after registerDaoClass has run for
        // that class, so these two lines keep their order.
        registerDaoClass(O2OLBSGeoModelDao.class);
        this.o2OLBSGeoModelDao = new O2OLBSGeoModelDao(this.daoConfigMap.get(O2OLBSGeoModelDao.class));
    }

    public O2OLBSGeoModelDao getO2OLBSGeoModelDao() {
        return this.o2OLBSGeoModelDao;
    }
}
