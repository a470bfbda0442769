package com.talmetec.sdk.client;

/**
 * The host's settings for the ad SDK, handed to the plugin when it starts.
 */
public class SdkConfiguration {
    /** Whether the SDK's client log is written. */
    public boolean debug;
}
