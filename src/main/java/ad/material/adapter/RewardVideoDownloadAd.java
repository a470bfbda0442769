/*
 * Material handed to the splash listener for a loaded splash ad. It routes download status and
 * ceffect to the ad's UnionAdData delegate, which requires the ad to be an AdCallbackMarkerImpl.
 */
package ad.material.adapter;

import app.ad.AdCallbackMarker;
import app.ad.impl.AdCallbackMarkerImpl;
import app.ad.listener.AdData2;
import app.ad.listener.DownloadListener2;
import ad.cache.JsonImageMaterial;

import java.util.Objects;

public class RewardVideoDownloadAd extends JsonImageMaterial {
    public final RewardVideoRequest.RequestCallback owner;
    public final AdCallbackMarker adEntity;

    public RewardVideoDownloadAd(RewardVideoRequest.RequestCallback requestCallback, AdData2 adData2, AdCallbackMarker rewardAd) {
        super(adData2);
        owner = requestCallback;
        adEntity = rewardAd;
    }

    @Override
    public void registerDownloadListener(DownloadListener2 downloadListener2) {
        super.registerDownloadListener(downloadListener2);
        RewardVideoRequest rewardVideoRequest = owner.request;
        AdCallbackMarker rewardAd = adEntity;
        Objects.requireNonNull(rewardVideoRequest);
        // The forwarder is stored on the request rather than on this material, so only the first
        // download-type material of a request binds one, and non-download materials bind nothing.
        if (isDownload() && rewardVideoRequest.downloadHolder == null) {
            DownloadStatusForwarder forwarder = new DownloadStatusForwarder(this);
            rewardVideoRequest.downloadHolder = forwarder;
            ((AdCallbackMarkerImpl) rewardAd).delegate.bindListener(forwarder);
        }
    }

    @Override
    public void setCeffect(int i) {
        ((AdCallbackMarkerImpl) adEntity).delegate.setCeffect(i);
    }
}
