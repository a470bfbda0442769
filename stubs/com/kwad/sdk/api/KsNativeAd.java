// Stand-in for the Kuaishou ad SDK (com.kwad.sdk): a loaded native ad (its answer in field "a").
package com.kwad.sdk.api;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.ArrayList;
import java.util.List;

public class KsNativeAd {
    private final AdTemplate a;
    private final AdInfo info;
    private KsAppDownloadListener downloadListener;
    private View videoView;

    KsNativeAd(AdTemplate template) {
        this.a = template;
        this.info = template.adInfoList.get(0);
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    public String getAdDescription() {
        return info.adBaseInfo.adDescription;
    }

    public String getAppName() {
        return info.adBaseInfo.appName;
    }

    public String getAppIconUrl() {
        return info.adBaseInfo.appIconUrl;
    }

    public String getAdSource() {
        return info.adBaseInfo.adSourceDescription;
    }

    /** 1 downloads an app, 2 opens a landing page. */
    public int getInteractionType() {
        return info.adBaseInfo.adOperationType;
    }

    /** 1 video, 2 one image, 3 a group of images. */
    public int getMaterialType() {
        return info.adMaterialInfo.materialType;
    }

    public int getECPM() {
        return info.adBaseInfo.ecpm;
    }

    public void setBidEcpm(int price) {
        KsAds.reportWin(a, price);
    }

    /** The images of an image ad; null for a video ad. */
    public List<KsImage> getImageList() {
        if (getMaterialType() == 1) return null;
        List<KsImage> images = new ArrayList<>();
        for (AdInfo.AdMaterialInfo.MaterialFeature feature : info.adMaterialInfo.materialFeatureList) {
            images.add(new KsImage(feature.materialUrl, feature.width, feature.height));
        }
        return images;
    }

    public String getVideoUrl() {
        return getMaterialType() == 1 ? KsAds.feature(info).materialUrl : null;
    }

    /** The SDK's own player view of a video ad, one per ad; null for an image ad. */
    public View getVideoView(Context context, Object videoPlayConfig) {
        if (getMaterialType() != 1) return null;
        if (videoView == null) videoView = KsAds.content(context, info, getVideoUrl());
        return videoView;
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    listener.onAdClicked(v, this);
                    boolean download = getInteractionType() == 1 && info.adConversionInfo.appDownloadUrl != null;
                    if (download && downloadListener != null && !listener.handleDownloadDialog(null)) {
                        KsAds.download(info.adConversionInfo.appDownloadUrl, downloadListener);
                    }
                });
            }
        }
        KsAds.onShown(container, () -> listener.onAdShow(this));
    }

    public void setDownloadListener(KsAppDownloadListener listener) {
        downloadListener = listener;
        if (listener != null) listener.onIdle();
    }
}
