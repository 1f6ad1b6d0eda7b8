/*
 * Gson wrapper for a search response whose "Search" array is read into a list of Bussiness items,
 * left null when the key is missing.
 */
package com.alvemex.zilla.model.storeListing;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class SearchListingEntity {

    @SerializedName("Search")
    @Expose
    private List<Bussiness> bussiness = null;

    public List<Bussiness> getBussiness() {
        return bussiness;
    }

    public void setBussiness(List<Bussiness> bussiness) {
        this.bussiness = bussiness;
    }

}
