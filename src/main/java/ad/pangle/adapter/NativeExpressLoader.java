/*
 * Loads one banner express ad from the SDK and delivers it only after its template has rendered.
 * load sizes the template from the environment helper. On load, convertList builds a
 * NativeExpressAd per SDK object, and each one renders itself and reports success or failure to
 * the shared callback. The callback can therefore fire once per ad rather than once per load;
 * apart from errors, only the empty case is answered directly here.
 */
package ad.pangle.adapter;

import android.content.Context;

import ad.cache.AdException;
import ad.cache.AdMaterial;
import ad.cache.RequestContext;
import app.ad.listener.AdLoader;
import app.ad.listener.AdResultCallback;
import app.ad.helper.AdLoadException;
import app.sdk.api.AppEnvironmentWrapper;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;

import java.util.ArrayList;
import java.util.List;

public class NativeExpressLoader implements AdLoader<AdMaterial> {

    public VfManagerProvider provider;


    public NativeExpressLoader(VfManagerProvider provider) {
        this.provider = provider;
    }

    @Override
    public void load(Context context, RequestContext requestContext, final AdResultCallback<AdMaterial> callback) {
        TTVfManager vfManager = provider.getVfManager();
        TTVfNative vfNative = vfManager.createVfNative(context);
        String adSource = requestContext.adSource;
        // Width comes from the density scale for the request's bidPrice value, and height from the
        // scale for 0. If either is 0, both drop to the 320 by 80 fallback, so the template never
        // has one zero side.
        float templateWidth = ((AppEnvironmentWrapper) null).defaultInstance.getDensityScale(context, requestContext.bidPrice);
        float templateHeight = ((AppEnvironmentWrapper) null).defaultInstance.getDensityScale(context, 0);
        if (templateWidth == 0f || templateHeight == 0f) {
            templateWidth = 320;
            templateHeight = 80;
        }
        // The ad count is fixed at 1, whatever the request asks for.
        vfNative.loadBnExpressVb(new VfSlot.Builder().setCodeId(adSource)
                .setExpressViewAcceptedSize(templateWidth, templateHeight)
                .setImageAcceptedSize(228, 150)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build(), new TTVfNative.NtExpressVfListener() {
            @Override
            public void onError(int i, final String s) {
                final AdLoadException ce = new AdLoadException(i, s);
                final AdException adException = new AdException(i, s, ce);
                callback.onFailure(adException);
            }

            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> list) {
                // Each ad reaches the callback once its template has rendered; an empty load at once.
                final List<AdMaterial> drawVideoAdList = convertList(list, callback);
                if (drawVideoAdList == null) {
                    callback.onSuccess(null);
                }
            }
        });
    }

    /**
     * Returns null rather than an empty list when the SDK delivers no ads, so onSuccess must accept
     * null.
     */
    private List<AdMaterial> convertList(List<TTNtExpressObject> adData, AdResultCallback<AdMaterial> callback) {
        if (adData.isEmpty()) {
            return null;
        }
        ArrayList<AdMaterial> ads = new ArrayList<>(adData.size());
        for (TTNtExpressObject ad : adData) {
            // Constructing the ad starts its render, so each ad triggers its own later onSuccess
            // or onFailure. The list built here only tells an empty load from a non-empty one.
            NativeExpressAd temp = new NativeExpressAd(ad, callback);
            ads.add(temp);
        }
        return ads;
    }

}
