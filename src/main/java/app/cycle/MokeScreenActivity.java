package app.cycle;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.WindowManager;

import com.ellefen.android.ui.LockCleanToolContainer;
import com.ellefen.android.ui.LockCleanToolContainerNormal;
import com.ellefen.android.ui.MokeBaseViewContainer;

import app.ad.config.NotificationHelper;

/**
 * The lock screen, shown over the keyguard when the screen turns on: the clock with the weather
 * and the ad on a large screen, the compact clock and ad on a small one.
 */
public class MokeScreenActivity extends Activity {
    public MokeBaseViewContainer container;

    public final BroadcastReceiver timeTick = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            container.updateTime();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            setShowWhenLocked(true);
        } else {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);
        }
        container = NotificationHelper.isLargeScreen() ? new LockCleanToolContainer(this) : new LockCleanToolContainerNormal(this);
        setContentView(container);
        registerReceiver(timeTick, new IntentFilter(Intent.ACTION_TIME_TICK));
    }

    @Override
    protected void onResume() {
        super.onResume();
        container.updateTime();
        container.onVisibilityChanged(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        container.pauseAd();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(timeTick);
        container.destroy();
    }
}
