// Stand-in for the Kuaishou SDK's entry point (com.kwad.sdk.api.KsAdSDK).
package com.kwad.sdk.api;

public class KsAdSDK {
    private static final KsLoadManager LOAD_MANAGER = KsContentPage::new;

    public static KsLoadManager getLoadManager() {
        return LOAD_MANAGER;
    }
}
