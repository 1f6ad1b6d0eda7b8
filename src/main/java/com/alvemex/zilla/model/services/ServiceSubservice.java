/*
 * Maps one entry of the services reply: a service's id, name and thumbnail address, plus its
 * SubCategory list. Gson fills every field. A service sent without SubCategory keeps a null list
 * rather than an empty one, so code that walks getSubCategory needs a null check.
 */
package com.alvemex.zilla.model.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One service of the catalogue with its sub services.
 */
public class ServiceSubservice {

    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("category_name")
    @Expose
    private String categoryName;
    @SerializedName("img_thumb")
    @Expose
    private String imgThumb;
    @SerializedName("SubCategory")
    @Expose
    private List<SubCategory> subCategory = null;

    public String getCategoryId() {
        return categoryId;
    }

    public String getCategoryName() {
        return categoryName;
    }

    public String getImgThumb() {
        return imgThumb;
    }

    public List<SubCategory> getSubCategory() {
        return subCategory;
    }

}
