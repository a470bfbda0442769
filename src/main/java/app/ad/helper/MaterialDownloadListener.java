/*
 * Relays SDK app-download events for one material. Each event stores a status Size on the
 * material, then calls the matching method on every DownloadListener2 still reachable through the
 * material's weak reference set. Status values are 1 idle, 2 progress, 3 finished, 4 installed and
 * 5 failed, each paired with a percent. Progress, finished and failed events also set the
 * downloading flag by casting the material to NativeAdMaterial, so any other material type makes
 * them throw ClassCastException.
 */
package app.ad.helper;

import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;
import app.sdk.api.WeakValue;
import app.ad.listener.DownloadListener2;
import app.ad.listener.Size;

import com.kwad.sdk.api.KsAppDownloadListener;
import com.fenvenex.shadow.mediation.source.Material;

import java.util.HashSet;

public final class MaterialDownloadListener implements KsAppDownloadListener {
    public final Material material;
    /**
     * Set by the first progress update, so the toast below shows once per listener instance.
     */
    public boolean progressStarted;

    public MaterialDownloadListener(Material material) {
        this.material = material;
        this.progressStarted = false;
    }

    @Override
    public void onIdle() {
        // Idle resets the stored percent to 0.
        this.material.setDownloadStatus(new Size(1, 0));
        HashSet<WeakValue<DownloadListener2>> downloadListenerSet = this.material.getDownloadListenerRefSet();
        if (downloadListenerSet == null) return;

        // References whose target has been collected are skipped but left in the set.
        for (WeakValue<DownloadListener2> downloadListenerRef : downloadListenerSet) {
            DownloadListener2 downloadListener = downloadListenerRef.get();
            if (downloadListener != null) {
                downloadListener.onIdle();
            }
        }
    }

    @Override
    public void onProgressUpdate(int percent) {
        if (!this.progressStarted) {
            this.progressStarted = true;
            AppEnvironment env = AppEnvironmentWrapper.defaultInstance;
            env.showToast(env.getAppContext(), "开始下载", 0);
        }
        NativeAdMaterial nativeAdMaterial = (NativeAdMaterial) this.material;
        // NativeAdMaterial reads this flag on clicks to decide whether to show a toast.
        nativeAdMaterial.downloading = true;
        // The percent is capped at 100, e.g. 105 is stored and sent as 100; values below 0 pass
        // through unchanged.
        if (percent > 100) {
            percent = 100;
        }
        this.material.setDownloadStatus(new Size(2, percent));
        HashSet<WeakValue<DownloadListener2>> downloadListenerSet = this.material.getDownloadListenerRefSet();
        if (downloadListenerSet == null) return;

        for (WeakValue<DownloadListener2> downloadListenerRef : downloadListenerSet) {
            DownloadListener2 downloadListener = downloadListenerRef.get();
            if (downloadListener != null) {
                downloadListener.onDownloadProgress(percent);
            }
        }
    }

    @Override
    public void onDownloadFinished() {
        NativeAdMaterial nativeAdMaterial = (NativeAdMaterial) this.material;
        // Cleared before the status update, so a click from this point on shows no toast.
        nativeAdMaterial.downloading = false;
        this.material.setDownloadStatus(new Size(3, 100));
        HashSet<WeakValue<DownloadListener2>> downloadListenerSet = this.material.getDownloadListenerRefSet();
        if (downloadListenerSet == null) return;

        for (WeakValue<DownloadListener2> downloadListenerRef : downloadListenerSet) {
            DownloadListener2 downloadListener = downloadListenerRef.get();
            if (downloadListener != null) {
                downloadListener.onDownloadFinished();
            }
        }
    }

    @Override
    public void onInstalled() {
        // Installed leaves the downloading flag untouched and reports 100 percent.
        this.material.setDownloadStatus(new Size(4, 100));
        HashSet<WeakValue<DownloadListener2>> downloadListenerSet = this.material.getDownloadListenerRefSet();
        if (downloadListenerSet == null) return;

        for (WeakValue<DownloadListener2> downloadListenerRef : downloadListenerSet) {
            DownloadListener2 downloadListener = downloadListenerRef.get();
            if (downloadListener != null) {
                downloadListener.onInstalled();
            }
        }
    }

    @Override
    public void onDownloadFailed() {
        NativeAdMaterial nativeAdMaterial = (NativeAdMaterial) this.material;
        nativeAdMaterial.downloading = false;
        this.material.setDownloadStatus(new Size(5, 0));
        HashSet<WeakValue<DownloadListener2>> downloadListenerSet = this.material.getDownloadListenerRefSet();
        if (downloadListenerSet == null) return;

        for (WeakValue<DownloadListener2> downloadListenerRef : downloadListenerSet) {
            DownloadListener2 downloadListener = downloadListenerRef.get();
            if (downloadListener != null) {
                // The SDK callback gives no error detail, so 0 is passed.
                downloadListener.onDownloadFailed(0);
            }
        }
    }

    /**
     * Start is not relayed; the first progress update shows the toast and sets the flag instead.
     */
    @Override
    public void onDownloadStarted() {
    }
}
