// Stand-in for the Pangle ad SDK (com.bykv.vk.openvk): one image of an ad.
package com.bykv.vk.openvk;

import com.google.gson.annotations.SerializedName;

public class TTImage {
    @SerializedName("url")
    private String a;
    private int width;
    private int height;

    public String getImageUrl() {
        return a;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
