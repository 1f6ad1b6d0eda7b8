/*
 * Carries one business in two forms. Gson fills its sixteen string fields from their JSON names.
 * The Parcel constructor and writeToParcel copy the same sixteen fields so the object can travel
 * in a Bundle or Intent extra. Both methods must list the fields in the same order, because a
 * Parcel holds values by position, not by name. viewCount is the only field with a setter.
 */
package com.alvemex.zilla.model.storeListing;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One business of a listing or a search, under the JSON names that Register.php takes. Parcelable,
 * so that a screen can hand it to the details screen in a Bundle.
 */
public class Bussiness implements Parcelable {
    /**
     * The key must match the server's spelling letter for letter. If the key differs, Gson leaves
     * the field null and raises no error.
     */
    @SerializedName("buisiness_id")
    @Expose
    private String buisinessId;
    @SerializedName("shop_name")
    @Expose
    private String shopName;
    @SerializedName("shop_address")
    @Expose
    private String shopAddress;
    @SerializedName("shop_open_time")
    @Expose
    private String shopOpenTime;
    @SerializedName("shop_close_time")
    @Expose
    private String shopCloseTime;
    @SerializedName("weekly_of")
    @Expose
    private String weeklyOf;
    @SerializedName("shop_owner_name")
    @Expose
    private String shopOwnerName;
    @SerializedName("shop_contactno")
    @Expose
    private String shopContactno;
    @SerializedName("option_contactno")
    @Expose
    private String optionContactno;
    @SerializedName("email_id")
    @Expose
    private String emailId;
    @SerializedName("website_url")
    @Expose
    private String websiteUrl;
    @SerializedName("img_file")
    @Expose
    private String imgFile;
    @SerializedName("img_file1")
    @Expose
    private String imgFile1;
    @SerializedName("img_file2")
    @Expose
    private String imgFile2;
    @SerializedName("img_file3")
    @Expose
    private String imgFile3;
    /**
     * This is kept as a string like the rest, so any arithmetic on it needs parsing first.
     */
    @SerializedName("view_count")
    @Expose
    private String viewCount;

    /**
     * Android looks up this field by the name CREATOR when it rebuilds the object from a Parcel.
     * newArray supplies the typed arrays used for arrays of Bussiness.
     */
    public static final Creator<Bussiness> CREATOR = new Creator<Bussiness>() {
        @Override
        public Bussiness createFromParcel(Parcel in) {
            return new Bussiness(in);
        }

        @Override
        public Bussiness[] newArray(int size) {
            return new Bussiness[size];
        }
    };

    /**
     * Reads the fields in exactly the order writeToParcel writes them. Swapping two lines would
     * quietly put, say, the address into shopName. readString gives back null where null was
     * written, so missing fields stay missing.
     */
    protected Bussiness(Parcel in) {
        buisinessId = in.readString();
        shopName = in.readString();
        shopAddress = in.readString();
        shopOpenTime = in.readString();
        shopCloseTime = in.readString();
        weeklyOf = in.readString();
        shopOwnerName = in.readString();
        shopContactno = in.readString();
        optionContactno = in.readString();
        emailId = in.readString();
        websiteUrl = in.readString();
        imgFile = in.readString();
        imgFile1 = in.readString();
        imgFile2 = in.readString();
        imgFile3 = in.readString();
        viewCount = in.readString();
    }

    /**
     * Writes each field as a string in declaration order. flags goes unused because there are no
     * nested Parcelables. A new field must be added here and in the constructor at the same
     * position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(buisinessId);
        dest.writeString(shopName);
        dest.writeString(shopAddress);
        dest.writeString(shopOpenTime);
        dest.writeString(shopCloseTime);
        dest.writeString(weeklyOf);
        dest.writeString(shopOwnerName);
        dest.writeString(shopContactno);
        dest.writeString(optionContactno);
        dest.writeString(emailId);
        dest.writeString(websiteUrl);
        dest.writeString(imgFile);
        dest.writeString(imgFile1);
        dest.writeString(imgFile2);
        dest.writeString(imgFile3);
        dest.writeString(viewCount);
    }

    /**
     * 0 states that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    public String getBuisinessId() {
        return buisinessId;
    }

    public String getShopName() {
        return shopName;
    }

    public String getShopAddress() {
        return shopAddress;
    }

    public String getShopOpenTime() {
        return shopOpenTime;
    }

    public String getShopCloseTime() {
        return shopCloseTime;
    }

    public String getWeeklyOf() {
        return weeklyOf;
    }

    public String getShopOwnerName() {
        return shopOwnerName;
    }

    public String getShopContactno() {
        return shopContactno;
    }

    public String getOptionContactno() {
        return optionContactno;
    }

    public String getEmailId() {
        return emailId;
    }

    public String getWebsiteUrl() {
        return websiteUrl;
    }

    public String getImgFile() {
        return imgFile;
    }

    public String getImgFile1() {
        return imgFile1;
    }

    public String getImgFile2() {
        return imgFile2;
    }

    public String getImgFile3() {
        return imgFile3;
    }

    public String getViewCount() {
        return viewCount;
    }

    /**
     * Every other field stays fixed once Gson or the Parcel constructor has filled it.
     */
    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

}
