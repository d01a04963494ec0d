/*
 * Describes one store geofence of a campaign. The static Builder merges two sources: the position
 * and name come from a LocationList store, while the radius, texts, type, coupon, dates, hours and
 * weekday flags come from the LBSDatum campaign. One campaign therefore yields one model per
 * store, and these differ only in the store fields. Apart from triggerTime, every field is fixed
 * once built, because only triggerTime has a setter.
 */
package com.torlanix.data.model.o2o;

import com.google.android.gms.location.Geofence;
import com.torlanix.data.model.newlbs.LBSDatum;
import com.torlanix.data.model.newlbs.LocationList;

/**
 * A geofence around one store of a geofence campaign: where it is, what it pushes (a text, the
 * store list or a coupon), on which days and hours, and when it last fired.
 */
public class O2OLBSGeoModel {

    private int locationId;
    private String locationName;
    /**
     * The coordinates stay the strings the store list gave; nothing here parses or checks them.
     */
    private String latitude;
    private String longitude;
    private float radius;
    /**
     * Holds a Geofence transition constant; Builder always sets GEOFENCE_TRANSITION_ENTER,
     * whatever the campaign says.
     */
    private int transitionType;
    /**
     * Builder always sets Geofence.NEVER_EXPIRE, so the fence lasts until it is removed.
     */
    private long expirationDuration;
    private String lbsName;
    private String geoName;
    private String type;
    private long couponId;
    private long delay;
    private String startDate;
    private String endDate;
    private String startTime;
    private String endTime;
    /**
     * The weekday flags are ints copied as given; no check limits them to 0 or 1.
     */
    private int sun;
    private int mon;
    private int tue;
    private int wed;
    private int thu;
    private int fri;
    private int sat;
    /**
     * The only field with a setter; Builder leaves it at its Java default.
     */
    private long triggerTime;

    /** The geofence of one store of a campaign: entered, never expiring, not yet fired. */
    public static O2OLBSGeoModel Builder(LocationList location, LBSDatum datum) {
        // Builder is a static factory on the implicit no-argument constructor. A model created
        // with new directly keeps every field null or zero.
        O2OLBSGeoModel model = new O2OLBSGeoModel();
        model.locationId = location.getLocationId();
        model.locationName = location.getLocationName();
        model.latitude = location.getLatitude();
        model.longitude = location.getLongitude();
        model.radius = datum.getRadius();
        // Fixed here rather than read from datum, so every built fence reacts only to entering.
        model.transitionType = Geofence.GEOFENCE_TRANSITION_ENTER;
        model.expirationDuration = Geofence.NEVER_EXPIRE;
        model.lbsName = datum.getLbsName();
        model.geoName = datum.getGeoName();
        model.type = datum.getType();
        model.couponId = datum.getCouponId();
        model.delay = datum.getDelay();
        model.startDate = datum.getStartDate();
        model.endDate = datum.getEndDate();
        model.startTime = datum.getStartTime();
        model.endTime = datum.getEndTime();
        model.sun = datum.getSun();
        model.mon = datum.getMon();
        model.tue = datum.getTue();
        model.wed = datum.getWed();
        model.thu = datum.getThu();
        model.fri = datum.getFri();
        model.sat = datum.getSat();
        return model;
    }

    public int getLocationId() {
        return locationId;
    }

    public String getLocationName() {
        return locationName;
    }

    public String getLatitude() {
        return latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public float getRadius() {
        return radius;
    }

    public int getTransitionType() {
        return transitionType;
    }

    public long getExpirationDuration() {
        return expirationDuration;
    }

    /** The campaign's name. */
    public String getLbsName() {
        return lbsName;
    }

    /** The text pushed when the geofence fires. */
    public String getGeoName() {
        return geoName;
    }

    /** "location" (opens the store list), "coupon" (opens the coupon) or anything else (the shop home). */
    public String getType() {
        return type;
    }

    public long getCouponId() {
        return couponId;
    }

    /** Days to wait before the geofence may fire again. */
    public long getDelay() {
        return delay;
    }

    /** Start of the campaign, "yyyy-MM-dd'T'HH:mm:ss". */
    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    /** Daily start time, appended to today's date in DateFormats.getDateTimeFormat(). */
    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    /** 1 when the campaign runs on Sundays; the same for the other days. */
    public int getSun() {
        return sun;
    }

    public int getMon() {
        return mon;
    }

    public int getTue() {
        return tue;
    }

    public int getWed() {
        return wed;
    }

    public int getThu() {
        return thu;
    }

    public int getFri() {
        return fri;
    }

    public int getSat() {
        return sat;
    }

    /** When the geofence last fired, in milliseconds since the epoch (0 for never). */
    public long getTriggerTime() {
        return triggerTime;
    }

    /**
     * Stores the value as given; nothing checks it against the delay or the campaign dates.
     */
    public void setTriggerTime(long triggerTime) {
        this.triggerTime = triggerTime;
    }
}
