package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Looper;

import com.fenvenex.xm.download.service.AppDownloadHandlerService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.callback2.AdEventCallback;
import app.download.core.DownloadInfo2;
import app.download.core.DownloadManager;
import app.download.core.notification.ui.DownloadNotifier;
import app.sdk.api.AppEnvironmentWrapper;
import server.StandInServer;

/** The download jobs as the app starts them: SdkCore made at the app's start, the stand-in APK host. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        ShadowStatFs.registerStats(AppEnvironmentWrapper.defaultInstance.getCacheDirPath(), 1000, 1000, 1000);
        // FileProvider keeps the roots it found first, in a static map; each test has its own data directory
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // the first chunk is past the 500 ms progress interval
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** The text of the app's last toast (its own view, a CustomToast). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((app.ad.toast.CustomToast) t).messageView.getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // the environment's task queue runs its tasks on delayed messages: the clock moves on while waiting
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private TestAd download(String query) throws InterruptedException {
        TestAd ad = new TestAd(server.baseUrl() + "/download/sample.apk?" + query, "org.sample.adapp");
        SdkCore.instance.startDownload(ad);
        await(() -> ad.calls.contains("downloaded"));
        return ad;
    }

    @Test
    public void aDownloadStartsWithAToastAndANotificationAndItsProgressReachesTheAd() throws Exception {
        TestAd ad = download("first");
        assertEquals("开始下载", toast());
        assertTrue(ad.calls.toString(), ad.calls.contains("started") && ad.calls.contains("progress 100"));
        assertEquals(2, ad.info.status);
        assertEquals("org.sample.adapp", ad.info.mimeType);
        assertTrue(new File(ad.getAppKey()).isFile());
        Notification n = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
                .getNotification(ad.url.hashCode());
        assertEquals("Sample App", shadowOf(n).getContentTitle());
        assertTrue(DownloadManager.Holder.INSTANCE.controllers.isEmpty());
    }

    @Test
    public void aSecondClickInstallsThroughTheFileProviderAndAnInstalledAppOpens() throws Exception {
        TestAd first = download("second");
        TestAd again = new TestAd(first.url, first.pkg);
        SdkCore.instance.startDownload(again);
        assertTrue(again.calls.toString(), again.calls.contains("package org.sample.adapp") && again.calls.contains("install started"));
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
        assertEquals("content", install.getData().getScheme());
        assertEquals(app.getPackageName() + ".XMFileProvider", install.getData().getAuthority());

        installSamplePackage();
        TestAd installed = new TestAd(first.url, first.pkg);
        SdkCore.instance.startDownload(installed);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sample App已经安装，正在跳转到 APP...", toast());
        assertEquals("org.sample.adapp", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        assertTrue(installed.calls.contains("opened"));
    }

    @Test
    public void aRunningDownloadIsNotStartedTwiceAndTheNotificationsDeleteCancelsIt() throws Exception {
        DownloadInfo2 info = new DownloadInfo2();
        info.id = server.baseUrl() + "/download/sample.apk?running";
        info.path = SdkCore.instance.buildApkPath(info.id);
        info.status = 4;
        app.download.core.DownloadTask worker = new app.download.core.DownloadTask(app, info, null);
        DownloadManager.Holder.INSTANCE.controllers.put(info.id, worker);

        SdkCore.instance.startDownload(new TestAd(info.id, "org.sample.adapp"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("应用正在下载中，请稍候", toast());

        DownloadNotifier.INSTANCE.update(info);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
                .getNotification(info.id.hashCode());
        Intent delete = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildService(AppDownloadHandlerService.class, delete).create().startCommand(0, 1);
        assertTrue(worker.cancelled);
    }

    @Test
    public void theInstallBroadcastReportsSettlesTheAdAndOpensTheApp() throws Exception {
        installSamplePackage();
        TestAd ad = new TestAd(server.baseUrl() + "/download/sample.apk?added", "org.sample.adapp");
        SdkCore.instance.appInfoCache.items.put(ad.pkg, ad);
        SdkCore.instance.appInfoCache.itemList.add(ad);
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.sample.adapp")));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(ad.calls.toString(), ad.calls.contains("installed") && ad.calls.contains("opened"));
        assertTrue(SdkCore.instance.appInfoCache.itemList.isEmpty());
        assertEquals("org.sample.adapp", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void aBoundButtonLearnsWhetherTheAppIsInstalledOrItsApkIsThere() throws Exception {
        TestAd absent = new TestAd(server.baseUrl() + "/download/sample.apk?unbound", "org.sample.adapp");
        absent.bindListener(null);
        TestAd present = download("bind");
        present.calls.clear();
        present.bindListener(null);
        await(() -> absent.calls.contains("absent") && present.calls.contains("apk present"));
        assertEquals(present.getAppKey(), present.info.path);
        installSamplePackage();
        TestAd installed = new TestAd(present.url, present.pkg);
        installed.bindListener(null);
        await(() -> installed.calls.contains("idle"));
    }

    @Test
    public void aPlainDownloadReportsToItsCallback() throws Exception {
        List<String> got = Collections.synchronizedList(new ArrayList<>());
        AdEventCallback callback = new AdEventCallback() {
            @Override public void onShow() { got.add("cancelled"); }
            @Override public void onError(int code, String msg) { got.add("error " + code); }
            @Override public void onLoadUrl(String url) { got.add("file " + url); }
            @Override public void onProgress(int progress) { got.add("progress " + progress); }
            @Override public void onComplete() { got.add("started"); }
        };
        String url = server.baseUrl() + "/download/sample.apk?plain";
        String path = SdkCore.instance.buildApkPath(url);
        DownloadManager.Holder.INSTANCE.download(url, callback);
        await(() -> got.contains("file " + path));
        assertTrue(got.toString(), got.contains("started"));
        got.clear();
        DownloadManager.Holder.INSTANCE.download(url, callback);
        DownloadManager.Holder.INSTANCE.download("", callback);
        assertEquals(Arrays.asList("file " + path, "error 8879"), got);
    }

    @Test
    public void videoTrackersAreSentWithTheUserAgent() throws Exception {
        String base = server.baseUrl() + "/track/video?ad=";
        new TrackingReportTask(Arrays.asList(base + "1", base + "2")).run();
        await(() -> server.received("/track/video").size() == 2);
        assertEquals(((app.support.AdConfig) AppEnvironmentWrapper.defaultInstance.getExtras()).getUserAgent(),
                server.received("/track/video").get(1).headers.get("user-agent"));
    }

    private void installSamplePackage() {
        PackageInfo p = new PackageInfo();
        p.packageName = "org.sample.adapp";
        p.applicationInfo = new ApplicationInfo();
        p.applicationInfo.packageName = p.packageName;
        ActivityInfo main = new ActivityInfo();
        main.packageName = p.packageName;
        main.name = "org.sample.adapp.MainActivity";
        p.activities = new ActivityInfo[]{main};
        shadowOf(app.getPackageManager()).installPackage(p);
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(p.packageName);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, resolve(main));
    }

    private static android.content.pm.ResolveInfo resolve(ActivityInfo a) {
        android.content.pm.ResolveInfo r = new android.content.pm.ResolveInfo();
        r.activityInfo = a;
        return r;
    }
}
