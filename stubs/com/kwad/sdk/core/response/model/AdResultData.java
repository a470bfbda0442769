// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a splash answer of the network's server.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdResultData {
    public List<AdTemplate> adTemplateList = new ArrayList<>();
}
