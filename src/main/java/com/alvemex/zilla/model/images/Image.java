package com.alvemex.zilla.model.images;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class Image {

    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("img_id")
    @Expose
    private String imgId;
    @SerializedName("img_names")
    @Expose
    private String imgNames;
    @SerializedName("img_url")
    @Expose
    private String imgUrl;
    @SerializedName("img_thumb")
    @Expose
    private String imgThumb;
    @SerializedName("who_add")
    @Expose
    private String whoAdd;
    /**
     * This is stored as the raw string. No date parsing or format check is done here.
     */
    @SerializedName("add_datetime")
    @Expose
    private String addDatetime;

    /**
     *
     * @return
     * The imgId
     */
    public String getImgId() {
        return imgId;
    }

    /**
     *
     * @param imgId
     * The img_id
     */
    public void setImgId(String imgId) {
        this.imgId = imgId;
    }

    /**
     *
     * @return
     * The imgNames
     */
    public String getImgNames() {
        return imgNames;
    }

    /**
     *
     * @param imgNames
     * The img_names
     */
    public void setImgNames(String imgNames) {
        this.imgNames = imgNames;
    }

    /**
     *
     * @return
     * The imgThumb
     */
    public String getImgThumb() {
        return imgThumb;
    }

    /**
     *
     * @param imgThumb
     * The img_thumb
     */
    public void setImgThumb(String imgThumb) {
        this.imgThumb = imgThumb;
    }

    /**
     *
     * @return
     * The imgUrl
     */
    public String getImgUrl() {
        return imgUrl;
    }

    /**
     *
     * @param imgUrl
     * The img_url
     */
    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    /**
     *
     * @return
     * The whoAdd
     */
    public String getWhoAdd() {
        return whoAdd;
    }

    /**
     *
     * @param whoAdd
     * The who_add
     */
    public void setWhoAdd(String whoAdd) {
        this.whoAdd = whoAdd;
    }

    /**
     *
     * @return
     * The addDatetime
     */
    public String getAddDatetime() {
        return addDatetime;
    }

    /**
     *
     * @param addDatetime
     * The add_datetime
     */
    public void setAddDatetime(String addDatetime) {
        this.addDatetime = addDatetime;
    }

    /**
     *
     * @return
     * The status
     */
    public String getStatus() {
        return status;
    }

    /**
     *
     * @param status
     * The status
     */
    public void setStatus(String status) {
        this.status = status;
    }

}
