package app.support;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.activity.ActivityTracker;
import app.image.GlideImageLoader;
import app.sdk.api.AppEnvironmentWrapper;

@RunWith(RobolectricTestRunner.class)
public class EnvironmentStartTest {

    @Test
    public void theAppsStartSetsOneEnvironmentAroundDeviceHelperAndTracksActivities() {
        AppEnvironmentWrapper env = (AppEnvironmentWrapper) AppEnvironmentWrapper.defaultInstance;
        assertSame(DeviceHelper.instance, env.delegate);
        assertSame(RuntimeEnvironment.getApplication(), env.getAppContext());
        assertTrue(env.getExtras() instanceof AdConfig);
        assertTrue(env.getImageLoader() instanceof GlideImageLoader);
        assertTrue(env.getConfigProvider().isEnabled());

        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        assertSame(activity, env.getCurrentActivity());
        assertTrue(ActivityTracker.isForeground());
    }
}
