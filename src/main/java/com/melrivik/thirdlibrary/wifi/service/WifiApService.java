/*
 * Service that, on Android O and newer, asks WifiManager for a local-only hotspot as soon as it is
 * created, passing a HotspotCallback bound to this service. On destroy it closes any reservation
 * stored in localHotspot, releasing the hotspot.
 */
package com.melrivik.thirdlibrary.wifi.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.IBinder;

import support.thirdlib.wifi.hotspot.callback.HotspotCallback;

import org.jetbrains.annotations.Nullable;

public class WifiApService extends Service {
    public WifiManager.LocalOnlyHotspotReservation localHotspot;

    @Override
    public void onCreate() {
        super.onCreate();
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // A null handler delivers the callbacks on the main thread.
            wifiManager.startLocalOnlyHotspot(new HotspotCallback(this), null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (localHotspot != null) {
            localHotspot.close();
        }
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Binding is not supported, so the service can only be started.
        return null;
    }
}
