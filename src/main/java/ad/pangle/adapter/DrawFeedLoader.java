/*
 * Requests immersive draw-feed video ads from the SDK for one placement and hands them to the
 * caller as DrawVideoAd wrappers. Each load call builds a fresh native loader from the provider's
 * manager and configures the slot from the request. The SDK's listener then reports either the
 * converted list through onSuccess or a wrapped error through onFailure.
 */
package ad.pangle.adapter;

import android.content.Context;

import ad.cache.AdException;
import ad.cache.RequestContext;
import app.ad.listener.AdLoader;
import app.ad.listener.AdResultCallback;
import app.ad.helper.AdLoadException;

import com.bykv.vk.openvk.TTDrawVfObject;
import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;

import java.util.ArrayList;
import java.util.List;

/**
 * 穿山甲沉浸式.
 */
public class DrawFeedLoader implements AdLoader<DrawVideoAd> {

    /**
     * Its getVfManager result is dereferenced by load without a check, so it must return a usable
     * manager before load is called.
     */
    public VfManagerProvider provider;


    public DrawFeedLoader(VfManagerProvider provider) {
        this.provider = provider;
    }

    @Override
    public void load(Context context, RequestContext request, final AdResultCallback<DrawVideoAd> callback) {
        TTVfManager vfManager = provider.getVfManager();
        TTVfNative vfNative = vfManager.createVfNative(context);
        String adSource = request.adSource;
        // Requests images at 1080 by 1920. Orientation is 2 only when adStyle is 2 and 1 for any
        // other style, and the ad count comes straight from the request.
        vfNative.loadDrawVfList(new VfSlot.Builder().setCodeId(adSource)
                .setImageAcceptedSize(1080, 1920)
                .setSupportDeepLink(true)
                .setAdCount(request.adCount)
                .setOrientation(request.adStyle == 2 ? 2 : 1)
                .build(), new TTVfNative.DrawVfListListener() {

            @Override
            public void onDrawFeedAdLoad(List<TTDrawVfObject> list) {

                final List<DrawVideoAd> drawVideoAdList = convertList(list);
                callback.onSuccess(drawVideoAdList);
            }

            @Override
            public void onError(int i, final String s) {
                // The SDK code and message are kept twice: as the AdException fields and in its
                // AdLoadException cause.
                final AdLoadException ce = new AdLoadException(i, s);
                final AdException adException = new AdException(i, s, ce);
                callback.onFailure(adException);
            }
        });
    }

    /**
     * Returns null for an empty result, so onSuccess may receive null. Unlike FeedVfLoader, no ad
     * is filtered out.
     */
    private List<DrawVideoAd> convertList(List<TTDrawVfObject> adData) {
        if (adData.isEmpty()) {
            return null;
        }
        ArrayList<DrawVideoAd> ads = new ArrayList<>(adData.size());
        // Each SDK object becomes exactly one wrapper, in SDK order. Each wrapper converts its ad
        // data through reflection in its constructor.
        for (TTDrawVfObject ad : adData) {
            DrawVideoAd temp = new DrawVideoAd(ad);
            ads.add(temp);
        }
        return ads;
    }

}
