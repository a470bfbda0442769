/*
 * Holds what the SDK is started with: a ToggleRequester and a VideoPlayerFactory, assembled
 * through the nested Builder, whose fields build() copies into a new AdSlot. Any Builder field
 * left unset stays null in the result.
 */
package app.ad;

import app.sdk.api.ToggleRequester;
import app.sdk.api.VideoPlayerFactory;

/**
 * What the SDK starts with: the toggles it asks and its video player factory.
 */
public class AdSlot {

    public ToggleRequester config;
    public VideoPlayerFactory ad;

    public AdSlot(Builder builder) {
        this.config = builder.config;
        this.ad = builder.ad;
    }

    public static class Builder {
        public ToggleRequester config;
        public VideoPlayerFactory ad;

        public Builder config(ToggleRequester config) {
            this.config = config;
            return this;
        }

        public Builder player(VideoPlayerFactory factory) {
            this.ad = factory;
            return this;
        }

        public AdSlot build() {
            return new AdSlot(this);
        }
    }
}
