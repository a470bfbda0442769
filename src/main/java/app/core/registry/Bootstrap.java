package app.core.registry;

import android.app.Application;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import app.ad.config.UniqueId;
import app.ad.popup.CleanWastePopup;
import app.core.channel.ChannelGate;
import app.core.listener.Dispatcher2;
import app.core.listener.Event;
import app.core.listener.PermissionChecker2;
import app.core.listener.Preferences;
import app.core.listener.Subscribable;
import app.core.listener.Subscriber;
import app.core.listener.Toggle;
import app.core.state.InfoProvider;
import app.cycle.MokeScreenActivity;
import app.cycle.SmartWifiActivity;
import app.install.AppInstallMonitor;
import app.install.ForegroundMonitor;
import app.install.IconResult;
import app.install.InstalledAppsTracker;
import app.install.PrefsStore;
import app.install.SystemDialogMonitor;
import app.sdk.api.AppEnvironmentWrapper;

/**
 * Binds the components of the scenes shown outside the app and joins each scene to its trigger:
 * an app removed opens the clean-remains popup, the screen turned on opens the lock screen, a Wi-Fi
 * network connected opens the Wi-Fi ad popup.
 */
public class Bootstrap implements ChannelGate, Subscriber {

    public Bootstrap(Application application) {
        Preferences preferences = new PrefsStore();
        ComponentRegistry.register(Preferences.class, preferences);
        UniqueId.init(preferences);
        ComponentRegistry.register(InfoProvider.class, new InfoProvider(AppEnvironmentWrapper.defaultInstance));
        AppInstallMonitor installMonitor = new AppInstallMonitor(application);
        ComponentRegistry.register(Subscribable.class, installMonitor);
        ComponentRegistry.register(PermissionChecker2.class, new InstalledAppsTracker(application));
        ComponentRegistry.register(Toggle.class, new ForegroundMonitor());
        ComponentRegistry.register(Dispatcher2.class, new SystemDialogMonitor(application));
        installMonitor.subscribe(this);

        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                Intent lock = new Intent(context, MokeScreenActivity.class);
                lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lock);
            }
        }, new IntentFilter(Intent.ACTION_SCREEN_ON));

        application.registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                NetworkInfo network = intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO);
                // the sticky broadcast that registering delivers is the state at start, not a new connection
                if (!isInitialStickyBroadcast() && network != null && network.isConnected()) {
                    Intent popup = new Intent(context, SmartWifiActivity.class);
                    popup.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(popup);
                }
            }
        }, new IntentFilter(WifiManager.NETWORK_STATE_CHANGED_ACTION));
    }

    @Override
    public void onAdded(Event event) {
    }

    @Override
    public void onRemoved(Event event) {
        CleanWastePopup.start((IconResult) event);
    }
}
