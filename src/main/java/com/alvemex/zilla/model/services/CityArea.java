package com.alvemex.zilla.model.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One city of the catalogue with its areas.
 */
public class CityArea {

    @SerializedName("AreaName")
    @Expose
    private List<AreaName> areaName = null;

    public List<AreaName> getAreaName() {
        return areaName;
    }

}
