// Stand-in for the keep-alive SDK's resident service (com.xyz.sdk.e.keeplive.main.NotifyResidentService): a sticky
// started service that startResident starts.
package com.xyz.sdk.e.keeplive.main;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

public class NotifyResidentService extends Service {

    public static void startResident(Context context, Object extra) {
        try {
            context.startService(new Intent(context, NotifyResidentService.class));
        } catch (RuntimeException e) {
            // background start not allowed: the service starts with the next foreground start
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
