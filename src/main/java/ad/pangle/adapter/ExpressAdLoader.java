/*
 * Loads one template-rendered ad from the SDK and reports it to the caller only once the SDK has
 * rendered its view. load builds a slot for a single ad and requests it. It then takes the first
 * ad returned, attaches a render listener and calls render. On a successful render, the ad and its
 * rendered view are wrapped as an ExpressNativeAd. SDK load errors and render failures both reach
 * the callback as an AdException that wraps an AdLoadException with the same code and message.
 */
package ad.pangle.adapter;

import android.content.Context;
import android.view.View;

import app.sdk.api.AppEnvironmentWrapper;
import ad.cache.AdException;
import ad.cache.RequestContext;
import app.ad.listener.AdLoader;
import app.ad.listener.AdResultCallback;
import app.ad.helper.AdLoadException;

import com.bykv.vk.openvk.TTNtExpressObject;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.VfSlot;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExpressAdLoader implements AdLoader<ExpressNativeAd> {
    /**
     * Asked for its manager on every load, so each request gets a fresh native loader from the
     * manager current at that time.
     */
    public VfManagerProvider manager;

    public ExpressAdLoader(VfManagerProvider manager) {
        this.manager = manager;
    }

    @Override
    public void load(Context context, RequestContext request, AdResultCallback<ExpressNativeAd> callback) {
        TTVfNative nativeAd = manager.getVfManager().createVfNative(context);
        String adSource = request.adSource;

        float viewWidth = ((AppEnvironmentWrapper) null).defaultInstance.getDensityScale(context, request.bidPrice);
        float viewHeight = ((AppEnvironmentWrapper) null).defaultInstance.getDensityScale(context, 0);

        // The slot asks for exactly one ad with deep links allowed, which is why only the first
        // list element is ever used below.
        VfSlot slot = new VfSlot.Builder()
                .setCodeId(adSource)
                .setExpressViewAcceptedSize(viewWidth, viewHeight)
                .setImageAcceptedSize(640, 320)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .build();
        nativeAd.loadNtExpressVn(slot, new TTVfNative.NtExpressVfListener() {
            @Override
            public void onNtExpressVnLoad(List<TTNtExpressObject> list) {
                // An empty result counts as success with a null payload, not as a failure, so
                // callers must handle onSuccess(null).
                if (list.isEmpty()) {
                    callback.onSuccess(null);
                    return;
                }
                TTNtExpressObject expressAd = list.get(0);
                // The listener is attached before render is called so that the render outcome
                // cannot be missed. Its click and show methods do nothing because ExpressNativeAd
                // installs its own listener when the ad is bound or registered.
                expressAd.setExpressInteractionListener(new TTNtExpressObject.ExpressNtInteractionListener() {
                    @Override
                    public void onClicked(View view, int type) {
                    }

                    @Override
                    public void onShow(View view, int type) {
                    }

                    @Override
                    public void onRenderSuccess(View view, float width, float height) {
                        // Success is reported from the render callback, not the load callback,
                        // with the one ad this view was rendered for.
                        ExpressAdLoader.this.onSuccess(Collections.singletonList(expressAd), callback, view);
                    }

                    @Override
                    public void onRenderFail(View view, String msg, int code) {
                        AdLoadException loadException = new AdLoadException(code, msg);
                        AdException adException = new AdException(code, msg, loadException);
                        callback.onFailure(adException);
                    }
                });
                // Nothing is reported to the callback until this render finishes: the outcome
                // arrives through onRenderSuccess or onRenderFail above.
                expressAd.render();
            }

            @Override
            public void onError(int code, String message) {
                AdLoadException loadException = new AdLoadException(code, message);
                AdException adException = new AdException(code, message, loadException);
                callback.onFailure(adException);
            }
        });
    }

    /**
     * Wraps each SDK ad with the same rendered view; a null or empty list yields a null result
     * rather than an empty list. From load it always gets a one-element list, so the callback
     * receives a list holding one ExpressNativeAd.
     */
    private void onSuccess(List<TTNtExpressObject> ads, AdResultCallback<ExpressNativeAd> callback, View view) {
        List<ExpressNativeAd> result = null;
        if (ads != null && !ads.isEmpty()) {
            result = new ArrayList<>(ads.size());
            for (TTNtExpressObject ad : ads) {
                result.add(new ExpressNativeAd(ad, view));
            }
        }
        callback.onSuccess(result);
    }
}
