/*
 * Computes, for one geo model, how long ago it last triggered and its configured interval, both in
 * milliseconds.
 */
package app.ui;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

import java.util.Date;

/**
 * 記錄經過時間與設定的GEO觸及間隔時間
 */
final class GeoTriggerState {
  long elapsedMillis;
  long delayMillis;

  public GeoTriggerState(O2OLBSGeoModel o2OLBSGeomodel) {
    // An absolute difference, so a trigger time in the future still gives a positive elapsed
    // value.
    this.elapsedMillis = Math
        .abs(new Date().getTime() - o2OLBSGeomodel.getTriggerTime());
    // The delay is counted in days: 2 becomes 2 × 86400 × 1000 = 172800000 ms.
    this.delayMillis = o2OLBSGeomodel.getDelay() * 86400L * 1000L;
  }
}
