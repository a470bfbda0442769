/*
 * Relays click and show events from a draw ad to whatever interaction listener its DrawAdMaterial
 * holds when the event fires, so replacing that listener later also redirects relays created
 * earlier. Video playback events are received and dropped.
 */
package app.ad.helper;

import app.ad.listener.FullScreenAdListener;

import com.kwad.sdk.api.KsDrawAd;

public class DrawAdInteractionListener implements KsDrawAd.AdInteractionListener {

    public final DrawAdMaterial drawAdMaterial;

    public DrawAdInteractionListener(DrawAdMaterial drawAdMaterial) {
        this.drawAdMaterial = drawAdMaterial;
    }

    @Override
    public void onAdClicked() {
        FullScreenAdListener interactionListener = drawAdMaterial.getInteractionListener();
        // With no listener set yet, the event is dropped, not queued.
        if (interactionListener != null) {
            interactionListener.onAdClick();
        }
    }

    @Override
    public void onAdShow() {
        FullScreenAdListener interactionListener = drawAdMaterial.getInteractionListener();
        if (interactionListener != null) {
            interactionListener.onAdShow();
        }
    }

    @Override
    public void onVideoPlayStart() {
    }

    @Override
    public void onVideoPlayResume() {
    }

    @Override
    public void onVideoPlayPause() {
    }

    @Override
    public void onVideoPlayEnd() {
    }

    @Override
    public void onVideoPlayError() {
    }
}
