/*
 * Contract for a native ad from the own server: it exposes text, an image list, its id and expiry,
 * and takes a DownloadStatusListener for download-type ads. Show and click events reach the
 * NativeAdListener passed to registerView.
 */
package app.ad;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import app.mediation.listener.DownloadStatusListener;

import java.util.List;

public interface NativeAd {

    boolean isDownload();

    int getAdType();

    void setAdType(int adType);

    void setInteractionListener(DownloadStatusListener downloadListener);

    boolean isExpired();

    String getAdId();

    String getTitle();

    String getDesc();

    String getSource();

    /**
     * The level the ad's optimize setting gives its clicks.
     */
    void setCeffect(int ceffect);

    @Nullable
    public List<ImageInfo> getImageList();

    /**
     * Binds the ad to the caller's container; clickView and creativeViewList may be null, and the
     * listener hears the show and click events.
     */
    public void registerView(@NonNull ViewGroup container,
                             @Nullable List<View> clickView,
                             @Nullable List<View> creativeViewList,
                             NativeAdListener nativeAdListener);

    public interface NativeAdListener {

        /**
         * 当广告展示时回调
         *
         * @param ad 广告
         */
        void onAdShow(NativeAd ad);

        /**
         * 点击时回调
         *
         * @param clickView 被点击View
         * @param ad        广告
         */
        void onAdClick(View clickView, NativeAd ad);
    }
}
