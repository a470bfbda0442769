/*
 * Relays native ad show and click events from the interstitial's bound views to the dialog's
 * shared listener. Events are dropped silently while that listener is null.
 */
package app.dialog;

import android.view.View;

import app.ad.NativeAd;

// 对话框交互监听器
public class DialogInteractionCallback implements NativeAd.NativeAdListener {
    public final InterstitialDialog dialog;

    public DialogInteractionCallback(InterstitialDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAdShow(NativeAd nativeAd) {
        if (dialog.listener != null) {
            dialog.listener.onShow();
        }
    }

    @Override
    public void onAdClick(View v, NativeAd nativeAd) {
        if (dialog.listener != null) {
            dialog.listener.onClick();
        }
    }
}
