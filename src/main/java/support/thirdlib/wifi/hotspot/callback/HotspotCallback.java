package support.thirdlib.wifi.hotspot.callback;

import android.net.wifi.WifiManager;

import com.melrivik.thirdlibrary.wifi.service.WifiApService;

/**
 * Keeps the local-only hotspot's reservation in the service, which closes it when destroyed.
 */
public class HotspotCallback extends WifiManager.LocalOnlyHotspotCallback {
    private final WifiApService service;

    public HotspotCallback(WifiApService service) {
        this.service = service;
    }

    @Override
    public void onStarted(WifiManager.LocalOnlyHotspotReservation reservation) {
        service.localHotspot = reservation;
    }

    @Override
    public void onStopped() {
        service.localHotspot = null;
    }
}
