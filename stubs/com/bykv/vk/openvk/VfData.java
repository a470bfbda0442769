// Stand-in for the Pangle ad SDK (com.bykv.vk.openvk): an ad's data as the SDK keeps it (the single-letter fields are
// the ones callers read by reflection), read from the network's data file.
package com.bykv.vk.openvk;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

final class VfData {
    /** Ad code. */
    String e;
    @SerializedName("title")
    String l;
    @SerializedName("description")
    String m;
    @SerializedName("button_text")
    String o;
    @SerializedName("icon")
    TTImage c;
    @SerializedName("app")
    App p;
    @SerializedName("images")
    ArrayList<TTImage> h;
    @SerializedName("video")
    Video v;
    @SerializedName("image_mode")
    int imageMode;
    @SerializedName("interaction_type")
    int interactionType;
    String source;
    @SerializedName("download_url")
    String downloadUrl;
    @SerializedName("show_seconds")
    int showSeconds;

    static final class App {
        @SerializedName("logo")
        String a;
        @SerializedName("name")
        String b;
        @SerializedName("source")
        String c;
    }

    static final class Video {
        @SerializedName("url")
        String g;
        /** Ad code of the video. */
        String h;
    }
}
