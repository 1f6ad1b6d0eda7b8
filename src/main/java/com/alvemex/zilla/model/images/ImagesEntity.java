/*
 * Holds the list Gson reads from the reply's "Images" key. getImages returns null when that key is
 * missing.
 */
package com.alvemex.zilla.model.images;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * Response of getAllData.php: the banner images.
 */
public class ImagesEntity {

    @SerializedName("Images")
    @Expose
    private List<Image> images = null;

    public List<Image> getImages() {
        return images;
    }

}
