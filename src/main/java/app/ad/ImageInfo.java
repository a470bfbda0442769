/*
 * Ad image URL and size; fromJson reads imageurl, imagewidth and imageheight with opt getters, so
 * absent keys yield an empty string and 0 rather than throwing.
 */
package app.ad;

import org.json.JSONObject;

public class ImageInfo {
    public String url;
    public int width;
    public int height;

    public ImageInfo(String url) {
        this.url = url;
    }

    public static ImageInfo fromJson(JSONObject json) {
        ImageInfo imageInfo = new ImageInfo(json.optString("imageurl"));
        imageInfo.width = json.optInt("imagewidth");
        imageInfo.height = json.optInt("imageheight");
        return imageInfo;
    }
}
