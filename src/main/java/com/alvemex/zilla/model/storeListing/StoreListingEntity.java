/*
 * Gson wrapper for a listing response; the same Bussiness type is read here from the "Bussiness"
 * key, left null if absent.
 */
package com.alvemex.zilla.model.storeListing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class StoreListingEntity {

    @SerializedName("Bussiness")
    @Expose
    private List<Bussiness> bussiness = null;

    public List<Bussiness> getBussiness() {
        return bussiness;
    }

    public void setBussiness(List<Bussiness> bussiness) {
        this.bussiness = bussiness;
    }

}
