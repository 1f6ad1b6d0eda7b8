/*
 * Gson model for one sub-category record: each field is bound to a snake_case JSON key through
 * @SerializedName and exposed through a plain getter and setter pair. Every value, including the
 * ids, the image links and the add time, is kept as a String. This class does no number or date
 * parsing, so any conversion happens wherever the values are read.
 */
package com.alvemex.zilla.model.services;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SubCategory {

    @SerializedName("sub_id")
    @Expose
    private String subId;
    @SerializedName("category_id")
    @Expose
    private String categoryId;
    @SerializedName("sub_category_name")
    @Expose
    private String subCategoryName;
    @SerializedName("img_thumb")
    @Expose
    private String imgThumb;
    @SerializedName("img_url")
    @Expose
    private String imgUrl;
    @SerializedName("who_add")
    @Expose
    private String whoAdd;
    @SerializedName("add_datetime")
    @Expose
    private String addDatetime;
    @SerializedName("status")
    @Expose
    private String status;

    public String getSubId() {
        return subId;
    }

    public void setSubId(String subId) {
        this.subId = subId;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getSubCategoryName() {
        return subCategoryName;
    }

    public void setSubCategoryName(String subCategoryName) {
        this.subCategoryName = subCategoryName;
    }

    public String getImgThumb() {
        return imgThumb;
    }

    public void setImgThumb(String imgThumb) {
        this.imgThumb = imgThumb;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getWhoAdd() {
        return whoAdd;
    }

    public void setWhoAdd(String whoAdd) {
        this.whoAdd = whoAdd;
    }

    public String getAddDatetime() {
        return addDatetime;
    }

    public void setAddDatetime(String addDatetime) {
        this.addDatetime = addDatetime;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

}
