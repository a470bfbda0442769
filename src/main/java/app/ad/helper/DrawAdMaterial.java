/*
 * Adapts one SDK draw ad to the shared material model. The constructor builds an info record from
 * SDK data before the superclass is constructed, mostly by reading non-public SDK fields, and the
 * view methods supply the SDK's own rendered draw view. registerView and, unless it returns early,
 * bindView each install a forwarder around the caller's show listener, count an exposure and point
 * the ad's callbacks at a DrawAdInteractionListener, which relays clicks and shows through that
 * forwarder. Price comes from the ad's eCPM, and a bidding win hands the price back to the ad.
 */
package app.ad.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ad.pangle.adapter.ReflectFieldLookup;
import ad.cache.AbstractWrapper;
import ad.cache.AdImage;
import ad.cache.BaseRenderableMaterial;
import app.ad.listener.AdShowListener;
import app.ad.listener.DownloadListener2;
import ad.view.model.ViewLayoutInfo;
import ad.view.contract.AdContentView;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.fenvenex.mediation.R;

import java.util.List;

public class DrawAdMaterial extends AbstractWrapper {

    /**
     * Assigned after super(...) returns, so it is still null while the superclass constructor
     * runs.
     */
    public KsDrawAd drawAd;

    public DrawAdMaterial(KsDrawAd drawAd) throws IllegalAccessException {
        super(buildInfo(drawAd));
        this.drawAd = drawAd;
    }
    /**
     * Static because it runs before the constructor's super call. Every exception is swallowed, so
     * the record keeps type 2 plus whatever fields were set before the failure.
     */
    private static KsAdInfo buildInfo(KsDrawAd drawAd) {
        KsAdInfo adInfo = new KsAdInfo();
        adInfo.type = 2;

        try {
            // The SDK keeps its ad response in non-public fields, so read them reflectively.
            if (ReflectFieldLookup.drawAdDataField == null) {
                // The Field objects are cached in static slots on first use and reused for all
                // later draw ads, which relies on every ad sharing the same internal class layout.
                ReflectFieldLookup.drawAdDataField = ReflectFieldLookup.lookupDeclaredField(drawAd, "a");
                ReflectFieldLookup.drawAdDataField.setAccessible(true);
            }
            Object adResult = ReflectFieldLookup.drawAdDataField.get(drawAd);
            if (ReflectFieldLookup.drawAdInfoListField == null) {
                ReflectFieldLookup.drawAdInfoListField = ReflectFieldLookup.lookupDeclaredField(adResult, "adInfoList");
                ReflectFieldLookup.drawAdInfoListField.setAccessible(true);
            }
            if (ReflectFieldLookup.drawAdLlsidField == null) {
                ReflectFieldLookup.drawAdLlsidField = ReflectFieldLookup.lookupDeclaredField(adResult, "llsid");
                ReflectFieldLookup.drawAdLlsidField.setAccessible(true);
            }
            Object llsid = ReflectFieldLookup.drawAdLlsidField.get(adResult);
            // Concatenation turns a null llsid into the text "null" instead of failing.
            adInfo.llsid = llsid + "";
            Object contentItemList = ReflectFieldLookup.drawAdInfoListField.get(adResult);

            List<AdInfo> sdkAdInfoList = (List<AdInfo>) contentItemList;
            if (sdkAdInfoList != null && sdkAdInfoList.size() > 0) {
                AdInfo sdkAdInfo = sdkAdInfoList.get(0);
                AdInfo.AdBaseInfo adBaseInfo = sdkAdInfo.adBaseInfo;
                adInfo.desc = adBaseInfo.adDescription;
                // The title prefers the app name; a null or empty one falls back to the product
                // name, e.g. appName "" and productName "X" give "X".
                adInfo.title = (TextUtils.isEmpty(adBaseInfo.appName) ? adBaseInfo.productName : adBaseInfo.appName);
                adInfo.appName = adBaseInfo.appName;
                adInfo.packageName = adBaseInfo.appPackageName;
                adInfo.iconUrl = adBaseInfo.appIconUrl;
                AdInfo.AdConversionInfo adConversionInfo = sdkAdInfo.adConversionInfo;
                adInfo.downloadUrl = adConversionInfo.appDownloadUrl;
                adInfo.h5Url = adConversionInfo.h5Url;
                // An empty materialFeatureList throws here and the catch absorbs it, leaving
                // materialUrl and coverUrl unset while the fields above stay filled.
                adInfo.materialUrl = sdkAdInfo.adMaterialInfo.materialFeatureList.get(0).materialUrl;
                adInfo.coverUrl = sdkAdInfo.adMaterialInfo.materialFeatureList.get(0).coverUrl;
            }
        } catch (Exception performE) {
        }
        return adInfo;
    }

    @Override
    public View createView(Context context) {
        return this.drawAd.getDrawView(context);
    }

    @Override
    public void registerView(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews, View closeView, AdShowListener adShowListener) {
        super.setInteractionListener(new BaseRenderableMaterial.InteractionForwarder(this, adShowListener));
        super.increaseExposedCount();
        // DrawAdInteractionListener reads the forwarder at event time, so each call also retargets
        // relays installed earlier.
        this.drawAd.setAdInteractionListener(new DrawAdInteractionListener(this));
    }

    @Override
    public void bindView(AdContentView adContentView, ViewLayoutInfo layoutInfo, AdShowListener adShowListener) {
        ViewGroup customRenderContainer = adContentView.getCustomRenderContainer();
        if (customRenderContainer != null) {
            customRenderContainer.setVisibility(View.GONE);
        }

        ViewGroup templateRenderContainer = adContentView.getTemplateRenderContainer();
        if (templateRenderContainer == null) {
            return;
        }

        View drawView = this.drawAd.getDrawView(templateRenderContainer.getContext());
        if (drawView != null) {
            // If the view already sits in this container, the method returns before listener setup
            // and exposure counting. A view attached elsewhere is detached first, since Android
            // lets a view have only one parent.
            ViewGroup p = (ViewGroup) drawView.getParent();
            if (p != null) {
                if (p == templateRenderContainer) {
                    return;
                }
                p.removeView(drawView);
            }
            templateRenderContainer.removeAllViews();
            templateRenderContainer.setVisibility(View.VISIBLE);
            templateRenderContainer.addView(drawView);
        }

        templateRenderContainer.getContext();
        // This is also reached when getDrawView returns null, so the exposure is counted even
        // though nothing was added.
        super.setInteractionListener(new BaseRenderableMaterial.InteractionForwarder(this, adShowListener));
        super.increaseExposedCount();
        this.drawAd.setAdInteractionListener(new DrawAdInteractionListener(this));
    }

    @Override
    public int getMaterialType() {
        return 7;
    }

    @Override
    public String getPrice() {
        // eCPM as decimal text, e.g. 1500 gives "1500".
        return this.drawAd.getECPM() + "";
    }


    @Override
    public void registerDownloadListener(DownloadListener2 downloadListener) {
    }

    @Override
    public void bindContainer(AdContentView adContentView) {
    }

    @Override
    public String getSourceName() {
        return "";
    }

    @Override
    public List<AdImage> getImageList() {
        // Returns null rather than an empty list, unlike NativeAdMaterial.
        return null;
    }

    @Override
    public void bindLabel(ImageView logoView, int size) {
        logoView.setVisibility(View.VISIBLE);
        logoView.setImageResource(R.drawable.xm_label_ks_plus);
    }

    @Override
    public void onBiddingWin(int price) {
        this.drawAd.setBidEcpm(price);
    }

    @Override
    public boolean isDownload() {
        return false;
    }
}
