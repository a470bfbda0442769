// Stand-in for the Kuaishou SDK's load manager (com.kwad.sdk.api.KsLoadManager).
package com.kwad.sdk.api;

public interface KsLoadManager {
    KsContentPage loadContentPage(KsScene scene);
}
