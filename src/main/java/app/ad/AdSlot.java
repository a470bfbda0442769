package app.ad;

import app.sdk.api.ToggleRequester;
import app.sdk.api.VideoPlayerFactory;

/**
 * The constructor ignores the builder and leaves both fields null.
 */
public class AdSlot {

    public ToggleRequester config;
    public VideoPlayerFactory ad;

    public AdSlot(Builder builder) {
    }
}
