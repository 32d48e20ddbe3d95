package app.ui;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

/**
 * Empty model: stands for "no geofence to notify" in LbsUpdateService.
 */
public final class O2OLBSGeoModelEntity extends O2OLBSGeoModel
{
}
