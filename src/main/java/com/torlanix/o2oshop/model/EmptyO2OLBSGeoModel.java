package com.torlanix.o2oshop.model;

import com.torlanix.data.model.o2o.O2OLBSGeoModel;

/**
 * Stands for "no geofence chosen"; O2OLBSIntentService sends no notification for it.
 */
public final class EmptyO2OLBSGeoModel extends O2OLBSGeoModel {
}
