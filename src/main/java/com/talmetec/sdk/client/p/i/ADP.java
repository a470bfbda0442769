package com.talmetec.sdk.client.p.i;

import android.content.Context;

import com.talmetec.sdk.client.SdkConfiguration;

/**
 * The ad plugin as the client sees it: ad01 starts the plugin in the host's context.
 */
public interface ADP {
    void ad01(Context context);

    void ad01(Context context, SdkConfiguration configuration);
}
