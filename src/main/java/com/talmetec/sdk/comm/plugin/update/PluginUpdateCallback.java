package com.talmetec.sdk.comm.plugin.update;

public interface PluginUpdateCallback {
    /** code 0 with the new version, or an error code with its reason. */
    boolean callback(int code, Object arg);
}
