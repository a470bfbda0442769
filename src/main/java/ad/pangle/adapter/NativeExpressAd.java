package ad.pangle.adapter;

import com.bykv.vk.openvk.TTNtExpressObject;

import ad.cache.MaterialWrapper;

public class NativeExpressAd extends MaterialWrapper {

    public TTNtExpressObject nativeExpressObject;


    /**
     * Converts the SDK object in the constructor, so the reflection read runs once for each ad
     * built.
     */
    public NativeExpressAd(TTNtExpressObject nativeExpressObject) {
        super(NtExpressConverter.toAdData(nativeExpressObject));
        this.nativeExpressObject = nativeExpressObject;
    }

}
