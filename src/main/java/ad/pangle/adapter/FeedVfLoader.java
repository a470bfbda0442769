/*
 * Loads standard feed ads from the SDK for one placement and passes them to the caller as VideoAd
 * wrappers. load gets a fresh native loader from the provider's manager and requests the count
 * from the request at a 228 by 150 image size. The SDK listener calls back once, with either the
 * filtered list or an AdException wrapping the SDK's code and message.
 */
package ad.pangle.adapter;

import android.content.Context;

import ad.cache.AdException;
import ad.cache.AdMaterial;
import ad.cache.RequestContext;
import app.ad.listener.AdLoader;
import app.ad.listener.AdResultCallback;
import app.ad.helper.AdLoadException;

import com.bykv.vk.openvk.TTVfManager;
import com.bykv.vk.openvk.TTVfNative;
import com.bykv.vk.openvk.TTVfObject;
import com.bykv.vk.openvk.VfSlot;

import java.util.ArrayList;
import java.util.List;

public class FeedVfLoader implements AdLoader<AdMaterial> {

    public VfManagerProvider provider;


    public FeedVfLoader(VfManagerProvider provider) {
        this.provider = provider;
    }

    @Override
    public void load(Context context, final RequestContext request, final AdResultCallback<AdMaterial> callback) {
        TTVfManager vfManager = provider.getVfManager();
        TTVfNative vfNative = vfManager.createVfNative(context);
        String adSource = request.adSource;
        int adCount = request.adCount;
        vfNative.loadVfList(new VfSlot.Builder().setCodeId(adSource)
                .setImageAcceptedSize(228, 150)
                .setSupportDeepLink(true)
                .setAdCount(adCount)
                .build(), new TTVfNative.VfListListener() {
            @Override
            public void onError(int i, final String s) {
                final AdLoadException ce = new AdLoadException(i, s);
                final AdException adException = new AdException(i, s, ce);
                callback.onFailure(adException);
            }

            @Override
            public void onVfListLoad(List<TTVfObject> list) {
                final List<AdMaterial> combined = convertList(list);
                // onSuccess can receive null for an empty SDK result, or an empty list when every
                // ad was filtered out.
                callback.onSuccess(combined);

            }
        });
    }

    /**
     * Returns null for an empty SDK list. Otherwise it wraps each ad and keeps it only if
     * getMaterialType maps its image mode to a known type. For example, three ads with modes 2, 7
     * and 5 yield two wrappers.
     */
    private List<AdMaterial> convertList(List<TTVfObject> adData) {
        if (adData.isEmpty()) {
            return null;
        }
        ArrayList<AdMaterial> ads = new ArrayList<>(adData.size());
        for (TTVfObject ad : adData) {
            VideoAd temp = new VideoAd(ad);
            // 排除不支持的类型
            if (temp.getMaterialType() != -1) {
                ads.add(temp);
            }
        }
        return ads;
    }

}
