/*
 * Handles the SDK's splash load result and turns it into a displayed ad. On success it notifies
 * options, builds a KsAdInfo by reading the SDK's result model through a reflected field, wraps
 * that in a JsonImageMaterial priced from the ad's eCPM, and passes it to onAdReady. It then
 * places the SDK's splash fragment into the container inside the activity. The loader's cancelled
 * and adLoaded flags, shared with SplashInteractionListener, decide whether later events are
 * ignored and whether a load error triggers onFallback.
 */
package app.ad.helper;

import android.app.Activity;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import ad.cache.JsonImageMaterial;
import app.ad.listener.AdOptions;
import app.ad.listener.DownloadListener2;
import ad.splash.SplashLoader;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.fenvenex.mediation.R;

import java.lang.reflect.Field;
import java.util.List;

public class SplashLoadListener implements KsLoadManager.SplashScreenAdListener {

    public final KsSplashLoader loader;
    public final AdOptions options;
    public final ViewGroup container;
    public final Activity activity;

    public SplashLoadListener(KsSplashLoader loader, AdOptions options, ViewGroup container, Activity activity) {
        this.loader = loader;
        this.options = options;
        this.container = container;
        this.activity = activity;
    }

    @Override
    public void onError(int i, String s) {
        // Every load error reaches options; the fallback below runs only if the load was not
        // cancelled and has not already produced an ad.
        if (options != null) {
            ((SplashLoader.SplashListener) options).onError(i, s);
        }
        if (loader.cancelled) {
            return;
        }
        if (loader.adLoaded) {
            return;
        }

        if (options != null) {
            ((SplashLoader.SplashListener) options).onFallback();
        }

    }

    @Override
    public void onRequestResult(int i) {

    }

    @Override
    public void onSplashScreenAdLoad(@Nullable KsSplashScreenAd ksSplashScreenAd) {
        // onLoaded fires even for a cancelled load or a null ad, because it comes before both
        // checks.
        if (options != null) {
            ((SplashLoader.SplashListener) options).onLoaded();
        }
        if (loader.cancelled) {
            return;
        }
        if (ksSplashScreenAd == null) {
            return;
        }
        // getFragment attaches SplashInteractionListener to this ad; adLoaded is set on the next
        // line, so show errors after that skip onFallback.
        Fragment fragment = ksSplashScreenAd.getFragment(new SplashInteractionListener(this));
        loader.adLoaded = true;
        if (options != null) {
            KsAdInfo adData = new KsAdInfo();
            adData.type = 1;
            try {
                // The ad data sits in a private field "a" somewhere in the ad's class hierarchy.
                if (AdHelperKt.reflectedFieldO == null) {
                    Field f = null;
                    try {
                        Class<?> c = ksSplashScreenAd.getClass();
                        // Walks up from the runtime class toward Object, excluding Object, and
                        // stops at the first class that declares "a".
                        while (c != Object.class) {
                            try {
                                f = c.getDeclaredField("a");
                                break;
                            } catch (NoSuchFieldException e) {
                                c = c.getSuperclass();
                            }
                        }
                    } catch (Exception e1) {
                    }
                    // If no class declares "a", f is null and the next line throws; the outer
                    // catch leaves adData with only type set, and the cache stays null, so the
                    // search runs again for the next ad.
                    AdHelperKt.reflectedFieldO = f;
                    AdHelperKt.reflectedFieldO.setAccessible(true);
                }
                AdResultData adResultData = (AdResultData) AdHelperKt.reflectedFieldO.get(ksSplashScreenAd);
                // Only the first template is used; an empty list throws and is swallowed like any
                // other failure in this block.
                AdTemplate adTemplate = adResultData.adTemplateList.get(0);
                // Concatenating with "" turns llsid into its string form.
                adData.llsid = adTemplate.llsid + "";
                List<AdInfo> adInfoList = adTemplate.adInfoList;
                if (adInfoList != null && adInfoList.size() > 0) {
                    AdInfo adInfo = adInfoList.get(0);
                    AdInfo.AdBaseInfo adBaseInfo = adInfo.adBaseInfo;
                    adData.desc = adBaseInfo.adDescription;
                    // Uses productName when appName is null or empty; for example, appName "" and
                    // productName "Shoes" give the title "Shoes".
                    adData.title = TextUtils.isEmpty(adBaseInfo.appName) ? adBaseInfo.productName : adBaseInfo.appName;
                    adData.appName = adBaseInfo.appName;
                    adData.packageName = adBaseInfo.appPackageName;
                    adData.iconUrl = adBaseInfo.appIconUrl;
                    AdInfo.AdConversionInfo adConversionInfo = adInfo.adConversionInfo;
                    adData.downloadUrl = adConversionInfo.appDownloadUrl;
                    adData.h5Url = adConversionInfo.h5Url;
                    // Both URLs come from the first material feature; an empty feature list
                    // throws, leaving materialUrl and coverUrl unset while the fields set above
                    // keep their values.
                    adData.materialUrl = adInfo.adMaterialInfo.materialFeatureList.get(0).materialUrl;
                    adData.coverUrl = adInfo.adMaterialInfo.materialFeatureList.get(0).coverUrl;
                }
            } catch (Exception ignored) {
            }
            // This anonymous subclass takes its price from the live ad object rather than from
            // adData, and ignores download listeners.
            JsonImageMaterial adMaterial = new JsonImageMaterial(adData) {
                @Override
                public String getPrice() {
                    return String.valueOf(ksSplashScreenAd.getECPM());
                }

                @Override
                public void registerDownloadListener(DownloadListener2 listener) {

                }
            };
            // A zero eCPM is not sent back to the SDK; any other value is set unchanged as the
            // bid, so an eCPM of 300 becomes a bid of 300.
            if (ksSplashScreenAd.getECPM() != 0) {
                ksSplashScreenAd.setBidEcpm(ksSplashScreenAd.getECPM());
            }
            ((SplashLoader.SplashListener) options).onAdReady(container, adMaterial);
        }
        // The container gets a fixed id so the transaction can target it, and this runs even when
        // options is null; commitAllowingStateLoss lets the commit go ahead after the activity has
        // saved its state.
        container.setId(R.id.adv_ks_splash_container);
        ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                .replace(R.id.adv_ks_splash_container, fragment)
                .commitAllowingStateLoss();
    }

}
