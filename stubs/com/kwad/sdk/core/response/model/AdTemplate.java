// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): the ads of one answer of the network's server.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdTemplate {
    public long llsid;
    public List<AdInfo> adInfoList = new ArrayList<>();
}
