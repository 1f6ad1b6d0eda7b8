/*
 * Gson model for one services response, holding two lists read from the JSON keys
 * "ServiceSubservice" and "CityArea". Each list stays null when its key is absent, so readers must
 * null-check before iterating.
 */
package com.alvemex.zilla.model.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ServicesEntity {

    @SerializedName("ServiceSubservice")
    @Expose
    private List<ServiceSubservice> serviceSubservice = null;
    @SerializedName("CityArea")
    @Expose
    private List<CityArea> cityArea = null;

    public List<ServiceSubservice> getServiceSubservice() {
        return serviceSubservice;
    }

    public void setServiceSubservice(List<ServiceSubservice> serviceSubservice) {
        this.serviceSubservice = serviceSubservice;
    }

    public List<CityArea> getCityArea() {
        return cityArea;
    }

    public void setCityArea(List<CityArea> cityArea) {
        this.cityArea = cityArea;
    }

}
