package com.talmetec.sdk.comm.nativelib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import org.robolectric.RuntimeEnvironment;

import com.talmetec.sdk.client.SdkConfiguration;
import com.talmetec.sdk.comm.plugin.update.PluginVersionStore;
import com.talmetec.sdk.comm.storage.PluginStorage;
import com.talmetec.sdk.facade.ADPImpl;

import java.io.File;
import java.lang.reflect.Constructor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class PluginManagerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        PluginManager.initialize(context, null);
    }

    /** A fresh start of the loader, as at the next launch of the app. */
    private static PluginManager start() throws Exception {
        // Bypasses the singleton so that each call runs the constructor again against the same
        // stored version and files.
        Constructor<PluginManager> constructor = PluginManager.class.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    private void waitForVersion(int version) throws InterruptedException {
        // Polls the stored version every 20 ms, up to 250 times (about 5 s), then asserts it, so a
        // timeout reports the version actually found.
        for (int i = 0; i < 250 && PluginVersionStore.getInstance().getPluginVersion(context) != version; i++) {
            Thread.sleep(20);
        }
        assertEquals(version, PluginVersionStore.getInstance().getPluginVersion(context));
    }

    @Test
    public void startCopiesTheAssetJarLoadsThePluginAndTakesTheNewerVersionNextTime() throws Exception {
        // Counted before start so the comparison below only looks at update checks made by this
        // test.
        int checks = server.received("/sdk/plugin/update").size();
        PluginManager manager = start();
        assertTrue(manager.getPlugin() instanceof ADPImpl);
        assertTrue(new File(PluginStorage.getInstance().getPluginJarPath(context)).length() > 0);
        // the update server offers 101: it is downloaded and used from the next start on
        waitForVersion(101);
        assertTrue(server.received("/sdk/plugin/update").size() > checks);
        start();
        // The native library directory now sits under a 101 folder, which shows the second start
        // took the downloaded version.
        assertTrue(PluginStorage.getInstance().getSoDir(context).getPath().contains(File.separator + "101" + File.separator));
        assertTrue(new File(PluginStorage.getInstance().getPluginDir(context).getParentFile(), "101/talmetec_plugin.jar").isFile());
    }

    @Test
    public void aReloadedPluginStartsWithTheConfigurationGivenAtInitEvenAfterALaterGetInstance() {
        SdkConfiguration configuration = new SdkConfiguration();
        PluginManager manager = PluginManager.initialize(context, configuration);
        // getInstance is called after initialize was given a configuration. The reloaded plugin
        // must still hold that same object.
        PluginManager.getInstance(context).reloadPlugin();
        // Runs the work posted to the main thread so the reload can finish before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertSame(configuration, ((ADPImpl) manager.getPlugin()).configuration);
    }

    @Test
    public void badVersionRollsBackToTheShippedPlugin() throws Exception {
        // Plants a leftover update jar for 102 and stores a version of -1000. Starting must reset
        // the version to the SDK's own and delete the 102 directory.
        File stale = PluginStorage.getInstance().getUpdatePluginJarDir(context, "102");
        assertTrue(new File(stale, "talmetec_plugin.jar").createNewFile());
        PluginVersionStore.getInstance().saveCurrentVersion(context, -1000);
        PluginManager manager = start();
        assertEquals(PluginStorage.getInstance().getSdkVersion(), PluginVersionStore.getInstance().getPluginVersion(context));
        assertFalse(stale.exists());
        assertTrue(manager.getPlugin() instanceof ADPImpl);
    }
}
