/*
 * Turns the ad SDK's app-download callbacks into a stored status on one Material and passes each
 * event on to that material's listeners. VideoAd and DrawVideoAd create one instance lazily, when
 * a listener is first registered on a download-type ad, and hand it to the SDK object, which then
 * drives every method here. Each callback writes the status before notifying, so a listener that
 * reads the material's status from inside its callback sees the new value. The material's stored
 * status and weak listener set outlive any single callback.
 */
package ad.pangle.adapter;

import com.bykv.vk.openvk.TTAppDownloadListener;
import com.fenvenex.shadow.mediation.source.Material;

import app.ad.listener.DownloadListener2;
import app.ad.listener.Size;
import app.sdk.api.WeakValue;

import java.util.HashSet;

/**
 * Each SDK download callback first stores a Size (state, progress) on the material, then notifies every
 * weakly held listener that is still reachable.
 */
public final class DownloadProgressListener implements TTAppDownloadListener {

    /**
     * Material whose download status is overwritten on every callback and whose listener set is
     * read each time. It is fixed at construction.
     */
    public final Material material;


    public DownloadProgressListener(Material material) {
        this.material = material;
    }

    @Override
    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
        // Progress is the whole-number percentage of bytes received: 500 of 2000 bytes gives
        // 500*100/2000 = 25. A non-positive total yields 0 instead of dividing by zero, and the
        // multiplication happens in long before the int cast.
        int progress = totalBytes <= 0 ? 0 : (int) (currBytes * 100 / totalBytes);
        // Caps the value at 100 when the SDK reports more bytes than the total; for example, 2100
        // of 2000 would otherwise give 105.
        if (progress > 100) {
            progress = 100;
        }
        // Active downloads store code 2. The other callbacks store 5 for failed, 3 for finished, 6
        // for paused, 1 for idle and 4 for installed, so the stored pair alone shows which
        // callback ran last.
        final Size downloadStatus = new Size(2, progress);
        material.setDownloadStatus(downloadStatus);

        final HashSet<WeakValue<DownloadListener2>> listeners = material.getDownloadListenerRefSet();
        // With no listener set, the status is still stored for later readers, but no one is
        // notified.
        if (listeners == null) {
            return;
        }
        for (WeakValue<DownloadListener2> weakValue : listeners) {
            // References whose listener has been collected yield null and are skipped, but they
            // stay in the set.
            final DownloadListener2 listener = weakValue.get();
            if (listener != null) {
                listener.onDownloadProgress(progress);
            }
        }
    }

    @Override
    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
        // Uses the same percentage rule as onDownloadActive, so a failure reports how far the
        // download got.
        int progress = totalBytes <= 0 ? 0 : (int) (currBytes * 100 / totalBytes);
        if (progress > 100) {
            progress = 100;
        }
        final Size downloadStatus = new Size(5, progress);
        material.setDownloadStatus(downloadStatus);

        final HashSet<WeakValue<DownloadListener2>> listeners = material.getDownloadListenerRefSet();
        if (listeners == null) {
            return;
        }
        for (WeakValue<DownloadListener2> weakValue : listeners) {
            final DownloadListener2 listener = weakValue.get();
            if (listener != null) {
                listener.onDownloadFailed(progress);
            }
        }
    }

    @Override
    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
        // Finished and installed carry no byte counts, so their progress is fixed at 100.
        final Size downloadStatus = new Size(3, 100);
        material.setDownloadStatus(downloadStatus);

        final HashSet<WeakValue<DownloadListener2>> listeners = material.getDownloadListenerRefSet();
        if (listeners == null) {
            return;
        }
        for (WeakValue<DownloadListener2> weakValue : listeners) {
            final DownloadListener2 listener = weakValue.get();
            if (listener != null) {
                listener.onDownloadFinished();
            }
        }
    }

    @Override
    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
        int progress = totalBytes <= 0 ? 0 : (int) (currBytes * 100 / totalBytes);
        if (progress > 100) {
            progress = 100;
        }
        final Size downloadStatus = new Size(6, progress);
        material.setDownloadStatus(downloadStatus);

        final HashSet<WeakValue<DownloadListener2>> listeners = material.getDownloadListenerRefSet();
        if (listeners == null) {
            return;
        }
        for (WeakValue<DownloadListener2> weakValue : listeners) {
            final DownloadListener2 listener = weakValue.get();
            if (listener != null) {
                listener.onDownloadPaused(progress);
            }
        }
    }

    @Override
    public void onIdle() {
        // Idle resets the stored progress to 0.
        final Size downloadStatus = new Size(1, 0);
        material.setDownloadStatus(downloadStatus);

        final HashSet<WeakValue<DownloadListener2>> listeners = material.getDownloadListenerRefSet();
        if (listeners == null) {
            return;
        }
        for (WeakValue<DownloadListener2> weakValue : listeners) {
            final DownloadListener2 listener = weakValue.get();
            if (listener != null) {
                listener.onIdle();
            }
        }
    }

    @Override
    public void onInstalled(String fileName, String appName) {
        final Size downloadStatus = new Size(4, 100);
        material.setDownloadStatus(downloadStatus);

        final HashSet<WeakValue<DownloadListener2>> listeners = material.getDownloadListenerRefSet();
        if (listeners == null) {
            return;
        }
        for (WeakValue<DownloadListener2> weakValue : listeners) {
            final DownloadListener2 listener = weakValue.get();
            if (listener != null) {
                listener.onInstalled();
            }
        }
    }

}
