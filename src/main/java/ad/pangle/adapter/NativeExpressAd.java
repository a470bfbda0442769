package ad.pangle.adapter;

import android.view.View;

import ad.cache.AdException;
import ad.cache.AdMaterial;
import app.ad.helper.AdLoadException;
import app.ad.listener.AdResultCallback;

import com.bykv.vk.openvk.TTNtExpressObject;

import java.util.Collections;

public class NativeExpressAd extends ExpressNativeAd {

    public TTNtExpressObject nativeExpressObject;


    /**
     * Converts the SDK object in the constructor, so the reflection read runs once for each ad
     * built, and renders the banner template, whose view is the one bound: the ad reaches the
     * callback once rendered, or its render failure does.
     */
    public NativeExpressAd(TTNtExpressObject nativeExpressObject, AdResultCallback<AdMaterial> callback) {
        super(nativeExpressObject, null);
        this.nativeExpressObject = nativeExpressObject;
        nativeExpressObject.setExpressInteractionListener(new ExpressInteractionListener(this) {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                expressView = view;
                callback.onSuccess(Collections.singletonList(NativeExpressAd.this));
            }

            @Override
            public void onRenderFail(View view, String message, int code) {
                callback.onFailure(new AdException(code, message, new AdLoadException(code, message)));
            }
        });
        nativeExpressObject.render();
    }

}
