/*
 * Holds one campaign's settings as private fields read through getters: names, type, coupon id,
 * radius, delay, a date and time window, one int per weekday, and its stores. Dates and times are
 * kept as strings, so callers must parse them before comparing.
 */
package com.torlanix.data.model.newlbs;

import java.util.List;

/**
 * A geofence campaign: what it pushes (a text, a store list or a coupon), when, after how many days again, and at which stores.
 */
public class LBSDatum {
    private String LbsName;
    private String GeoName;
    private String Type;
    private long CouponId;
    /**
     * A float radius, passed on as read; its unit is not set here.
     */
    private float Radius;
    private long Delay;
    private String StartDate;
    private String EndDate;
    private String StartTime;
    private String EndTime;
    /**
     * One int per weekday from Sunday to Saturday, each 0 unless set; their meaning is left to
     * callers.
     */
    private int Sun;
    private int Mon;
    private int Tue;
    private int Wed;
    private int Thu;
    private int Fri;
    private int Sat;
    /**
     * The stores the campaign covers, each carrying its coordinates as text.
     */
    private List<LocationList> LocationLists;

    public String getLbsName() {
        return LbsName;
    }

    public String getGeoName() {
        return GeoName;
    }

    public String getType() {
        return Type;
    }

    public long getCouponId() {
        return CouponId;
    }

    public float getRadius() {
        return Radius;
    }

    public long getDelay() {
        return Delay;
    }

    public String getStartDate() {
        return StartDate;
    }

    public String getEndDate() {
        return EndDate;
    }

    public String getStartTime() {
        return StartTime;
    }

    public String getEndTime() {
        return EndTime;
    }

    public int getSun() {
        return Sun;
    }

    public int getMon() {
        return Mon;
    }

    public int getTue() {
        return Tue;
    }

    public int getWed() {
        return Wed;
    }

    public int getThu() {
        return Thu;
    }

    public int getFri() {
        return Fri;
    }

    public int getSat() {
        return Sat;
    }

    public List<LocationList> getLocationLists() {
        return LocationLists;
    }
}
