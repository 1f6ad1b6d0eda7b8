/*
 * Holds one area as Gson reads it, with area_id and area_name as strings. Either one is null when
 * the reply leaves it out.
 */
package com.alvemex.zilla.model.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One area of a city.
 */
public class AreaName {

    @SerializedName("area_id")
    @Expose
    private String areaId;
    @SerializedName("area_name")
    @Expose
    private String areaName;

    public String getAreaId() {
        return areaId;
    }

    public String getAreaName() {
        return areaName;
    }

}
