/*
 * A city name with its districts, each district carrying its zip code; the fields are private,
 * with getters only.
 */
package com.torlanix.data.model.memberzone;

import java.util.List;

/**
 * A city and its districts, offered in the member data form.
 */
public class CityArea {
    private String City;
    private List<DistrictList> DistrictList;

    public String getCity() {
        return City;
    }

    public List<DistrictList> getDistrictList() {
        return DistrictList;
    }
}
