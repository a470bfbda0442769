// Stand-in for the ad SDK's plugin (the class the plugin jar provides, loaded by PluginManager by name): starting it
// keeps the host's context and configuration. The build packs it into the asset talmetec_plugin.jar.
package com.talmetec.sdk.facade;

import android.content.Context;

import com.talmetec.sdk.client.SdkConfiguration;
import com.talmetec.sdk.client.p.i.ADP;

public class ADPImpl implements ADP {
    private static final ADPImpl instance = new ADPImpl();

    public volatile Context context;
    public volatile SdkConfiguration configuration;

    public static ADPImpl getInstance() {
        return instance;
    }

    @Override
    public void ad01(Context context) {
        this.context = context.getApplicationContext();
    }

    @Override
    public void ad01(Context context, SdkConfiguration configuration) {
        ad01(context);
        this.configuration = configuration;
    }
}
