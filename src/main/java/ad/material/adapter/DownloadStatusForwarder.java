/*
 * Bridges download callbacks from the SDK to a Material. Each callback first records a Size status
 * on the material and then forwards the same event to every listener in the material's set of weak
 * references. The status is stored even when the set is null, so a later reader still sees the
 * last state. Listeners whose reference returns null from get are skipped.
 */
package ad.material.adapter;

import app.ad.listener.DownloadListener2;
import app.ad.listener.Size;
import app.mediation.listener.DownloadStatusListener;
import app.sdk.api.WeakValue;

import com.fenvenex.shadow.mediation.source.Material;

import java.util.HashSet;

public final class DownloadStatusForwarder implements DownloadStatusListener {
    /**
     * The material whose status and listener set every callback updates; it is fixed at
     * construction.
     */
    public final Material material;

    public DownloadStatusForwarder(Material material) {
        this.material = material;
    }

    @Override
    public void onDownloading(int progress) {
        // Progress events store status code 2 together with the raw progress value.
        Size status = new Size(2, progress);
        material.setDownloadStatus(status);
        HashSet<WeakValue<DownloadListener2>> set = material.getDownloadListenerRefSet();
        if (set == null) {
            return;
        }
        // Listeners are called in HashSet iteration order, not in the order they registered.
        for (WeakValue<DownloadListener2> ref : set) {
            DownloadListener2 listener2 = ref.get();
            if (listener2 != null) {
                listener2.onDownloadProgress(progress);
            }
        }
    }

    @Override
    public void onDownloadPaused(int progress) {
        // A paused download keeps the progress it stopped at: onDownloadPaused(40) stores (6, 40)
        // and passes 40 to each live listener.
        Size status = new Size(6, progress);
        material.setDownloadStatus(status);
        HashSet<WeakValue<DownloadListener2>> set = material.getDownloadListenerRefSet();
        if (set == null) {
            return;
        }
        for (WeakValue<DownloadListener2> ref : set) {
            DownloadListener2 listener2 = ref.get();
            if (listener2 != null) {
                listener2.onDownloadPaused(progress);
            }
        }
    }

    @Override
    public void onDownloadFinished() {
        // Finished and installed pin progress to 100 and idle pins it to 0, whatever the last
        // progress was.
        Size status = new Size(3, 100);
        material.setDownloadStatus(status);
        HashSet<WeakValue<DownloadListener2>> set = material.getDownloadListenerRefSet();
        if (set == null) {
            return;
        }
        for (WeakValue<DownloadListener2> ref : set) {
            DownloadListener2 listener2 = ref.get();
            if (listener2 != null) {
                listener2.onDownloadFinished();
            }
        }
    }

    @Override
    public void onIdle() {
        Size status = new Size(1, 0);
        material.setDownloadStatus(status);
        HashSet<WeakValue<DownloadListener2>> set = material.getDownloadListenerRefSet();
        if (set == null) {
            return;
        }
        for (WeakValue<DownloadListener2> ref : set) {
            DownloadListener2 listener2 = ref.get();
            if (listener2 != null) {
                listener2.onIdle();
            }
        }
    }

    @Override
    public void onInstalled() {
        Size status = new Size(4, 100);
        material.setDownloadStatus(status);
        HashSet<WeakValue<DownloadListener2>> set = material.getDownloadListenerRefSet();
        if (set == null) {
            return;
        }
        for (WeakValue<DownloadListener2> ref : set) {
            DownloadListener2 listener2 = ref.get();
            if (listener2 != null) {
                listener2.onInstalled();
            }
        }
    }
}
