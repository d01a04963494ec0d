/*
 * An area's numeric id and its name, read through getters only.
 */
package com.torlanix.data.model.newo2o;

/**
 * An area of a city that has stores.
 */
public class AreaList {
    private int AreaId;
    private String AreaName;

    public int getAreaId() {
        return AreaId;
    }

    public String getAreaName() {
        return AreaName;
    }
}
