// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): one ad's data as the network's server sends it.
package com.kwad.sdk.core.response.model;

import java.util.ArrayList;
import java.util.List;

public class AdInfo {
    public AdBaseInfo adBaseInfo = new AdBaseInfo();
    public AdConversionInfo adConversionInfo = new AdConversionInfo();
    public AdMaterialInfo adMaterialInfo = new AdMaterialInfo();

    public static class AdBaseInfo {
        public String adDescription;
        public String appName;
        public String productName;
        public String appPackageName;
        public String appIconUrl;
        public String adSourceDescription;
        /** 1 downloads an app, 2 opens a landing page. */
        public int adOperationType;
        public int ecpm;
    }

    public static class AdConversionInfo {
        public String h5Url;
        public String appDownloadUrl;
    }

    public static class AdMaterialInfo {
        /** 1 video, 2 one image, 3 a group of images. */
        public int materialType;
        public List<MaterialFeature> materialFeatureList = new ArrayList<>();

        public static class MaterialFeature {
            public String materialUrl;
            public String coverUrl;
            public int width;
            public int height;
            /** Seconds of a video, or of a splash's show. */
            public int videoDuration;
        }
    }
}
