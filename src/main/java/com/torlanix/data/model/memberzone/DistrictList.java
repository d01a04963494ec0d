/*
 * A district name and its numeric zip code, set only by reflection since there are no setters.
 */
package com.torlanix.data.model.memberzone;

/**
 * A district of a city and its zip code.
 */
public class DistrictList {
    private String District;
    private int ZipCode;

    public String getDistrict() {
        return District;
    }

    public int getZipCode() {
        return ZipCode;
    }
}
