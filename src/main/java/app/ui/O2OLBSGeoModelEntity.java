package app.ui;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

public final class O2OLBSGeoModelEntity extends O2OLBSGeoModel
{
}
