/*
 * Holds one city of the store list response, with its id, name and the areas in it, all set from
 * the response and read through getters only.
 */
package com.torlanix.data.model.newo2o;

import java.util.List;

/**
 * A city that has stores, and its areas.
 */
public class CityAreaList {
    private int CityId;
    private String CityName;
    private List<AreaList> AreaList;

    public int getCityId() {
        return CityId;
    }

    public String getCityName() {
        return CityName;
    }

    public List<AreaList> getAreaList() {
        return AreaList;
    }
}
