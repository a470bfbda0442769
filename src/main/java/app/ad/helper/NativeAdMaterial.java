/*
 * Adapts one SDK native ad to the renderable material model. The constructor fills an info record
 * from the ad's public getters and, reflectively, from the first entry of its internal ad info
 * list. Title, description, images, type and price are read from the ad on each call. registerView
 * wraps the caller's show listener in a forwarder, counts an exposure and registers the views with
 * the SDK, whose callbacks relay clicks and shows through that forwarder. For download ads,
 * registerDownloadListener passes the caller to the base class and attaches one
 * MaterialDownloadListener, which keeps the status and the downloading flag current.
 */
package app.ad.helper;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import ad.pangle.adapter.ReflectFieldLookup;
import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import ad.cache.AdImage;
import ad.cache.BaseRenderableMaterial;
import app.ad.listener.AdShowListener;
import app.ad.listener.DownloadListener2;
import app.ad.listener.FullScreenAdListener;
import ad.view.contract.AdContentView;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.fenvenex.mediation.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;

public class NativeAdMaterial extends BaseRenderableMaterial {

    public KsNativeAd nativeAd;
    /**
     * Created on the first registerDownloadListener call for a download ad and then kept, so the
     * SDK gets one listener however many callers register.
     */
    public KsAppDownloadListener downloadListener;
    /**
     * MaterialDownloadListener sets this true on progress updates and false on finish or failure;
     * it is read on click.
     */
    public boolean downloading = false;

    public NativeAdMaterial(KsNativeAd nativeAd) throws IllegalAccessException {
        super(buildInfo(nativeAd));
        this.nativeAd = nativeAd;
    }

    /**
     * Static so it can run before super(...). Every exception is swallowed, so fields set before a
     * failure stay and later ones remain unset. For example, if resolving field a fails, the
     * description, app name, image URLs, video URL, icon and type are kept, but the llsid, package
     * name, h5 URL and download URL are not.
     */
    private static KsAdInfo buildInfo(KsNativeAd nativeAd) {
        KsAdInfo adInfo = new KsAdInfo();
        try {
            adInfo.desc = nativeAd.getAdDescription();
            adInfo.appName = nativeAd.getAppName();
            List<KsImage> imageList = nativeAd.getImageList();
            if (imageList != null) {
                JSONArray jsonArray = new JSONArray();
                Iterator<KsImage> iterator = imageList.iterator();
                while (iterator.hasNext()) {
                    KsImage image = iterator.next();
                    // The URLs are stored as a JSON array string, e.g. ["u1","u2"]. A null image
                    // list leaves coverUrl unset.
                    jsonArray.put(image.getImageUrl());
                }
                adInfo.coverUrl = jsonArray.toString();
            }

            adInfo.materialUrl = nativeAd.getVideoUrl();
            adInfo.iconUrl = nativeAd.getAppIconUrl();
            // SDK material type 1 maps to type 2. Every other value maps to 1.
            adInfo.type = nativeAd.getMaterialType() == 1 ? 2 : 1;

            // The SDK keeps its ad response in non-public fields, so read them reflectively.
            if (ReflectFieldLookup.nativeAdDataField == null) {
                // Field objects are resolved once and cached in static slots shared by all native
                // ads, separate from the draw-ad slots.
                ReflectFieldLookup.nativeAdDataField = ReflectFieldLookup.resolveDeclaredField(nativeAd, "a");
                ReflectFieldLookup.nativeAdDataField.setAccessible(true);
            }
            Object adResult = ReflectFieldLookup.nativeAdDataField.get(nativeAd);
            if (ReflectFieldLookup.nativeAdInfoListField == null) {
                ReflectFieldLookup.nativeAdInfoListField = ReflectFieldLookup.resolveDeclaredField(adResult, "adInfoList");
                ReflectFieldLookup.nativeAdInfoListField.setAccessible(true);
            }
            if (ReflectFieldLookup.nativeAdLlsidField == null) {
                ReflectFieldLookup.nativeAdLlsidField = ReflectFieldLookup.resolveDeclaredField(adResult, "llsid");
                ReflectFieldLookup.nativeAdLlsidField.setAccessible(true);
            }
            Object llsid = ReflectFieldLookup.nativeAdLlsidField.get(adResult);
            // Concatenation turns a null llsid into the text "null".
            adInfo.llsid = llsid + "";
            Object contentItemList = ReflectFieldLookup.nativeAdInfoListField.get(adResult);

            List<?> sdkAdInfoList = (List<?>) contentItemList;
            if (sdkAdInfoList != null && sdkAdInfoList.size() > 0) {
                // Only the first entry is read. Unlike the draw path, each nested object is
                // reached reflectively rather than through typed fields.
                Object sdkAdInfo = sdkAdInfoList.get(0);
                if (ReflectFieldLookup.adBaseInfoField == null) {
                    ReflectFieldLookup.adBaseInfoField = ReflectFieldLookup.resolveDeclaredField(sdkAdInfo, "adBaseInfo");
                    ReflectFieldLookup.adBaseInfoField.setAccessible(true);
                }
                Object adBaseInfo = ReflectFieldLookup.adBaseInfoField.get(sdkAdInfo);

                if (ReflectFieldLookup.appPackageNameField == null) {
                    ReflectFieldLookup.appPackageNameField = ReflectFieldLookup.resolveDeclaredField(adBaseInfo, "appPackageName");
                    ReflectFieldLookup.appPackageNameField.setAccessible(true);
                }
                // A value that is not a String throws ClassCastException here, which the catch
                // absorbs.
                adInfo.packageName = (String) ReflectFieldLookup.appPackageNameField.get(adBaseInfo);

                if (ReflectFieldLookup.adConversionInfoField == null) {
                    ReflectFieldLookup.adConversionInfoField = ReflectFieldLookup.resolveDeclaredField(sdkAdInfo, "adConversionInfo");
                    ReflectFieldLookup.adConversionInfoField.setAccessible(true);
                }
                Object adConversionInfo = ReflectFieldLookup.adConversionInfoField.get(sdkAdInfo);
                if (ReflectFieldLookup.h5UrlField == null) {
                    ReflectFieldLookup.h5UrlField = ReflectFieldLookup.resolveDeclaredField(adConversionInfo, "h5Url");
                    ReflectFieldLookup.h5UrlField.setAccessible(true);
                }
                adInfo.h5Url = (String) ReflectFieldLookup.h5UrlField.get(adConversionInfo);
                if (ReflectFieldLookup.appDownloadUrlField == null) {
                    ReflectFieldLookup.appDownloadUrlField = ReflectFieldLookup.resolveDeclaredField(adConversionInfo, "appDownloadUrl");
                    ReflectFieldLookup.appDownloadUrlField.setAccessible(true);
                }
                adInfo.downloadUrl = (String) ReflectFieldLookup.appDownloadUrlField.get(adConversionInfo);

            }
        } catch (Exception performE) {
        }
        return adInfo;
    }

    @Override
    public String getPrice() {
        return this.nativeAd.getECPM() + "";
    }


    @Override
    public View createView(Context context) {

        // Only SDK material type 1 gets a view, the SDK's video view; every other type returns
        // null.
        int materialType = this.nativeAd.getMaterialType();
        if (materialType == 1) {
            return this.nativeAd.getVideoView(context, null);
        }
        return null;
    }


    @Override
    public void registerView(Context context, ViewGroup container, List<View> clickViews, List<View> creativeViews, View closeView, AdShowListener adShowListener) {
        // The SDK callbacks below read getInteractionListener when an event fires, so the
        // forwarder is already in place for the first event.
        super.setInteractionListener(new InteractionForwarder(this, adShowListener));
        super.increaseExposedCount();
        this.nativeAd.registerViewForInteraction(container, clickViews, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ad) {
                FullScreenAdListener interactionListener = NativeAdMaterial.this.getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdClick();
                }
                // A click while a download is in progress also shows a toast.
                if (NativeAdMaterial.this.downloading) {
                    AppEnvironment env = AppEnvironmentWrapper.defaultInstance;
                    env.showToast(env.getAppContext(), "应用正在下载中...", 0);
                }
            }

            @Override
            public void onAdShow(KsNativeAd ad) {
                FullScreenAdListener interactionListener = NativeAdMaterial.this.getInteractionListener();
                if (interactionListener != null) {
                    interactionListener.onAdShow();
                }
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener listener) {
                return false;
            }
        });
    }

    @Override
    public String getDesc() {
        String desc = this.nativeAd.getAdDescription();
        String appName = this.nativeAd.getAppName();
        // An empty app name falls back to the description, so getLonger then receives the
        // description twice.
        if (TextUtils.isEmpty(appName)) {
            appName = desc;
        }
        return AppEnvironmentWrapper.defaultInstance.getLonger(appName, desc);
    }

    @Override
    public List<AdImage> getImageList() {
        List<KsImage> imgs = this.nativeAd.getImageList();
        // A null or empty SDK list gives an empty list, never null, unlike DrawAdMaterial.
        if (imgs == null || imgs.isEmpty()) {
            return Collections.emptyList();
        }

        int count = imgs.size();
        List<AdImage> imageList = new ArrayList<AdImage>(count);
        Iterator<KsImage> iterator = imgs.iterator();
        while (iterator.hasNext()) {
            KsImage ksImage = iterator.next();
            AdImage adImage = new AdImage(ksImage.getImageUrl(), ksImage.getWidth(), ksImage.getHeight());
            imageList.add(adImage);
        }
        return imageList;
    }

    @Override
    public int getMaterialType() {
        int materialType = this.nativeAd.getMaterialType();
        // Maps SDK type 2 to 3, 3 to 4 and 1 to 5; 0 and any other value give -1, which
        // NativeAdLoader uses to drop the ad.
        if (materialType == 0) {
            return -1;
        } else if (materialType == 2) {
            return 3;
        } else if (materialType == 3) {
            return 4;
        } else if (materialType == 1) {
            return 5;
        }
        return -1;
    }

    @Override
    public String getTitle() {
        String title = nativeAd.getAdDescription();
        String appName = nativeAd.getAppName();
        // Same fallback as getDesc, but the two strings go to getShorter instead.
        if (TextUtils.isEmpty(appName)) {
            appName = title;
        }
        return AppEnvironmentWrapper.defaultInstance.getShorter(appName, title);
    }


    @Override
    public void bindLabel(ImageView logoView, int size) {
        logoView.setVisibility(View.VISIBLE);
        logoView.setImageResource(R.drawable.xm_label_ks_plus);
    }


    @Override
    public boolean isDownload() {
        int interactionType = this.nativeAd.getInteractionType();
        // Only interaction type 1 counts as a download ad, and this gates
        // registerDownloadListener.
        return (interactionType == 1);
    }


    @Override
    public String getSourceName() {
        String source = this.nativeAd.getAdSource();
        // A null or empty source falls back to a fixed name.
        if (TextUtils.isEmpty(source)) {
            source = "快手";
        }
        return source;
    }

    @Override
    public void bindContainer(AdContentView adContentView) {
    }

    @Override
    public void onBiddingWin(int price) {
        // Hands the winning bid price back to the SDK ad.
        this.nativeAd.setBidEcpm(price);
    }


    @Override
    public void registerDownloadListener(DownloadListener2 downloadListener) {
        // Non-download ads ignore the call, so the caller is not even added to the listener set.
        if (this.isDownload()) {
            super.registerDownloadListener(downloadListener);
            // Only the first call creates and attaches the SDK listener; later callers just join
            // the set that listener walks on every event.
            if (this.downloadListener == null) {
                this.downloadListener = new MaterialDownloadListener(this);
                this.nativeAd.setDownloadListener(this.downloadListener);
            }
        }
    }
}
