package com.talmetec.sdk.client.p.i;

import android.content.Context;

import com.talmetec.sdk.client.SdkConfiguration;
import com.talmetec.sdk.client.l.CLTLG;

/**
 * Stands where the plugin could not be loaded: starting it only logs why it is missing.
 */
public class ADPDIM implements ADP {
    private final String message;

    public ADPDIM(String message) {
        this.message = message;
    }

    @Override
    public void ad01(Context context) {
        CLTLG.clientLog("ADPDIM", "plugin unavailable: %s", message);
    }

    @Override
    public void ad01(Context context, SdkConfiguration configuration) {
        ad01(context);
    }
}
