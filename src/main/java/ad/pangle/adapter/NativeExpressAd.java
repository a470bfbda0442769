package ad.pangle.adapter;

import android.view.View;

import com.bykv.vk.openvk.TTNtExpressObject;

public class NativeExpressAd extends ExpressNativeAd {

    public TTNtExpressObject nativeExpressObject;


    /**
     * Converts the SDK object in the constructor, so the reflection read runs once for each ad
     * built, and renders the banner template, whose view is the one bound.
     */
    public NativeExpressAd(TTNtExpressObject nativeExpressObject) {
        super(nativeExpressObject, null);
        this.nativeExpressObject = nativeExpressObject;
        nativeExpressObject.setExpressInteractionListener(new ExpressInteractionListener(this) {
            @Override
            public void onRenderSuccess(View view, float width, float height) {
                expressView = view;
            }
        });
        nativeExpressObject.render();
    }

}
