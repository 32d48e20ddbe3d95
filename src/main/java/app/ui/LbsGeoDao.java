/*
 * Stores nearby location entries in a local database and keeps their trigger times across
 * refreshes. updateTriggerTime stamps every stored row that shares an lbsId with the current time.
 * saveWithTriggerTime replaces the whole table with a new list but carries each group's stored
 * trigger time over to the new rows. Both methods gather ids through collectUniqueLbsIds and then
 * query the table one id at a time.
 */
package app.ui;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.torlanix.data.model.o2o.DaoMaster;
import com.torlanix.data.model.o2o.DaoSession;
import com.torlanix.data.model.o2o.O2OLBSGeoModel;
import com.torlanix.data.model.o2o.O2OLBSGeoModelDao;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public final class LbsGeoDao
{
    private SQLiteDatabase database;
    private DaoMaster daoMaster;
    private DaoSession daoSession;

    public O2OLBSGeoModelDao geoModelDao;


    public LbsGeoDao(Context context)
    {
        // Opens the database through the application context, so this object does not hold on to
        // an activity.
        DaoMaster.DevOpenHelper helper = new DaoMaster.DevOpenHelper(context.getApplicationContext(), "dao-db", null);

        database = helper.getWritableDatabase();
        daoMaster = new DaoMaster(database);
        daoSession = daoMaster.newSession();

        geoModelDao = daoSession.getO2OLBSGeoModelDao();
    }

    public void updateTriggerTime(ArrayList<O2OLBSGeoModel> lbsGeoList)
    {
        UiHelper.noOp();
        long now = new Date().getTime();
        // An empty list writes nothing.
        if (lbsGeoList.size() > 0)
        {
            ArrayList<Integer> lbsIdList = collectUniqueLbsIds(lbsGeoList);
            for (Integer id : lbsIdList)
            {
                LbsQueryBuilder<O2OLBSGeoModel> qb = geoModelDao.queryBuilder();
                qb.conditions.add(new LbsCondition.LbsWhereCondition(O2OLBSGeoModelDao.Properties.LbsId, "=?", id));
                // Every stored row with this lbsId gets the same time, not only the rows passed
                // in: if rows A and B share id 5, both are stamped even when only A was passed.
                List<O2OLBSGeoModel> results = qb.build().list();
                for(O2OLBSGeoModel geo : results) {
                    geo.setTriggerTime(now);
                }
                // The changed rows are written back in one transaction.
                geoModelDao.updateInTx(results);
            }
        }
    }

    /**
     * Builds the list of ids to query: the first entry's id is always added, and each later id is
     * added when hasOtherLbsId returns true for it.
     */
    private ArrayList<Integer> collectUniqueLbsIds(List<O2OLBSGeoModel> nearLbsList) {
        ArrayList<Integer> lbsIdList = new ArrayList<>();
        for (O2OLBSGeoModel geo : nearLbsList)
        {
            if (lbsIdList.size() == 0)
            {
                lbsIdList.add(geo.getLbsId());
            }
            else if (hasOtherLbsId(lbsIdList, geo.getLbsId()))
            {
                lbsIdList.add(geo.getLbsId());
            }
        }
        return lbsIdList;
    }

    /**
     * Returns true at the first listed id that is not the same Integer object as newLbsId, and
     * false otherwise, including for an empty list.
     */
    private static boolean hasOtherLbsId(ArrayList<Integer> lbsIdList, Integer newLbsId)
    {
        for (Integer lbsId : lbsIdList)
        {
            if (newLbsId != lbsId)
            {
                return true;
            }
        }
        return false;
    }

    /**
     * 如果有相同的lbsId, 就把trigger time復原
     */
    public void saveWithTriggerTime(ArrayList<O2OLBSGeoModel> nearLbsList) {
        UiHelper.noOp();
        // Changes the caller's list: entries that match stored rows are swapped for those rows. An
        // empty list leaves the table untouched.
        if (nearLbsList.size() > 0)
        {
            ArrayList<Integer> lbsIdList = collectUniqueLbsIds(nearLbsList);
            for (Integer lbsId : lbsIdList)
            {
                LbsQueryBuilder<O2OLBSGeoModel> geoQueryBuilder = geoModelDao.queryBuilder();
                geoQueryBuilder.conditions.add(new LbsCondition.LbsWhereCondition(O2OLBSGeoModelDao.Properties.LbsId, "=?", lbsId));
                List<O2OLBSGeoModel> dbGeoList = geoQueryBuilder.build().list();
                if (dbGeoList.size() > 0) {
                    // The first stored row's trigger time is applied to every stored row of this
                    // id, so rows holding 100 and 200 both end up with 100.
                    Long triggerTime = dbGeoList.get(0).getTriggerTime().longValue();
                    // removeAll relies on the model's equals to drop the incoming copies before
                    // the stored rows take their place.
                    nearLbsList.removeAll(dbGeoList);
                    for (O2OLBSGeoModel geo : dbGeoList) {
                        geo.setTriggerTime(triggerTime);
                    }
                    nearLbsList.addAll(dbGeoList);
                }
            }
            // 清除全部資料, 再插入新的lbs geo陣列
            geoModelDao.deleteAll();
            // After this, rows that are not in the merged list are gone from the table; the whole
            // list is written in one transaction.
            geoModelDao.insertOrReplaceInTx(nearLbsList);
        }
    }
}
