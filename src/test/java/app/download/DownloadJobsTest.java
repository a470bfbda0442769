/*
 * Exercises the ad download pipeline through SdkCore and DownloadManager against StandInServer's
 * /download files. The main path binds a download ad on the speed-test result screen and clicks it
 * into its landing page, whose download link fetches the APK. That download drives the info bar
 * button's states, a toast, a notification, an install through the FileProvider, and tracking
 * events on /ad/track/event. Other tests cover a missing APK, the package-added broadcast, the
 * bounded cache of downloaded ads, resuming and cancelling, deep-link and landing-page
 * interstitials, button labels per state, and plain callbacks. setUp resets shared static state,
 * and await moves the main looper's clock while waiting on background work.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;

import com.fenvenex.shadow.mediation.view.DownloadButton;
import com.fenvenex.shadow.mediation.view.InfoBarCompat;
import com.fenvenex.xm.activity.XMLandingActivity;
import com.fenvenex.xm.download.service.AppDownloadHandlerService;
import com.zennora.activity.NetWorkTestCompleteActivity;
import com.zennora.ad.widget.Big1AdMaterialView;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowStatFs;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import app.ad.helper.AdHelperKt;
import app.ad.listener.Size;
import app.ad.popup.CleanWastePopupTest;
import app.ads.control.AdManagerKtKt;
import app.callback2.AdEventCallback;
import app.download.core.DownloadInfo2;
import app.download.core.DownloadManager;
import app.download.core.notification.ui.DownloadNotifier;
import app.dialog.InterstitialDialog;
import app.sdk.api.AppEnvironmentWrapper;
import server.StandInServer;
import task.queue.TaskScheduler;

/** The download jobs as the app starts them: SdkCore made at the app's start, the stand-in APK host. */
@RunWith(RobolectricTestRunner.class)
public class DownloadJobsTest {

    private StandInServer server;
    private Application app;

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        app = RuntimeEnvironment.getApplication();
        // Gives the cache directory's StatFs 1000 total, free and available blocks, so a space
        // check there sees room.
        ShadowStatFs.registerStats(AppEnvironmentWrapper.defaultInstance.getCacheDirPath(), 1000, 1000, 1000);
        // FileProvider keeps the roots it found first, in a static map; each test has its own data directory
        java.lang.reflect.Field roots = androidx.core.content.FileProvider.class.getDeclaredField("sCache");
        roots.setAccessible(true);
        ((java.util.Map<?, ?>) roots.get(null)).clear();
        // Clears the static download records so one test's downloads are not seen by the next.
        AdHelperKt.downloadRecords = null;
        // the first chunk is past the 500 ms progress interval
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
    }

    /** The text of the app's last toast (its own view, a CustomToast). */
    private static String toast() {
        android.widget.Toast t = ShadowToast.getLatestToast();
        // Gives null when no toast was shown; the cast requires the latest toast to be a
        // CustomToast.
        return t == null ? null : ((app.ad.toast.CustomToast) t).messageView.getText().toString();
    }

    private static void await(BooleanSupplier done) throws InterruptedException {
        // the environment's task queue runs its tasks on delayed messages: the clock moves on while waiting
        for (int i = 0; i < 500 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(10);
        }
        // One last idle runs what the final state change posted before the condition is asserted.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    private TestAd download(String query) throws InterruptedException {
        // The query makes each caller's URL distinct (for example "?bind"), and with it the
        // download's id and APK path.
        TestAd ad = new TestAd(server.baseUrl() + "/download/sample.apk?" + query, "org.sample.adapp");
        SdkCore.instance.startDownload(ad);
        await(() -> ad.calls.contains("downloaded"));
        return ad;
    }

    @BeforeClass
    public static void serverBeforeTheAppStarts() throws Exception {
        // Runs once before any test's application is built, so startup code finds a server already
        // listening.
        StandInServer.start();
    }

    /** The download ad ("speeddb") that the speed test's result screen binds, its state as its info bar's button has it. */
    private static Big1AdMaterialView boundDownloadAd() throws Exception {
        CleanWastePopupTest.plans();
        Intent result = new Intent(RuntimeEnvironment.getApplication(), NetWorkTestCompleteActivity.class)
                .putExtra("downKey", 8.0).putExtra("upKey", 1.0);
        Big1AdMaterialView ad = Robolectric.buildActivity(NetWorkTestCompleteActivity.class, result).setup().get()
                .findViewById(com.cyveto.maiqi.R.id.adv);
        // The awaited label is the one theAdsButtonNamesEachDownloadState maps from codes 1, 5 and
        // 6.
        await(() -> "立即下载".contentEquals(ad.getActionButton().getText()));
        // the status check that the bind queued has run, as it has long before a user's click
        await(() -> TaskScheduler.getInstance().delayedTasks.isEmpty());
        return ad;
    }

    private static Size button(Big1AdMaterialView ad) {
        // The state's width is the download state code and its height the progress, as Size(2, 37)
        // shows "37%" in theAdsButtonNamesEachDownloadState.
        return ((InfoBarCompat) ad.getInfoBar()).downloadButton.state;
    }

    private List<Size> clickAndDownload(Big1AdMaterialView ad) throws Exception {
        List<Size> states = clickAndDownload(ad, "sample.apk");
        // finished: the button says so and the APK's install has started
        await(() -> button(ad).width == 3 && shadowOf(app).peekNextStartedActivity() != null);
        return states;
    }

    /** A click on the bound ad opens its landing page, whose download link starts the download of the file. */
    private List<Size> clickAndDownload(Big1AdMaterialView ad, String file) throws Exception {
        // each state the ad's info bar gives its button
        List<Size> states = new ArrayList<>();
        ((InfoBarCompat) ad.getInfoBar()).downloadButton = new DownloadButton(app) {
            @Override
            public void setState(Size state) {
                states.add(state);
                super.setState(state);
            }
        };
        ad.getActionButton().performClick();
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(XMLandingActivity.class.getName(), landing.getComponent().getClassName());
        XMLandingActivity page = Robolectric.buildActivity(XMLandingActivity.class, landing).setup().get();
        String url = server.baseUrl() + "/download/" + file;
        // Calls the WebView's download listener directly, as a download link would. The arguments
        // are the URL, empty user agent and content disposition, the APK mime type and length 0.
        shadowOf(page.webView).getDownloadListener().onDownloadStart(url, "", "", "application/vnd.android.package-archive", 0);
        return states;
    }

    private boolean reported(String event) {
        // Tracking events are told apart only by their id parameter.
        return server.received("/ad/track/event").stream().anyMatch(r -> event.equals(r.param("id")));
    }

    @Test
    public void aClickOnTheBoundDownloadAdDownloadsWithAToastANotificationAndItsProgressOnTheButton() throws Exception {
        Big1AdMaterialView ad = boundDownloadAd();
        List<Size> states = clickAndDownload(ad);
        assertEquals("开始下载", toast());
        // the download's progress, past its start
        assertTrue(states.stream().anyMatch(state -> state.width == 2 && state.height > 0));
        Notification n = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
                .getNotification((server.baseUrl() + "/download/sample.apk").hashCode());
        assertEquals("下载完成，点击安装", shadowOf(n).getContentText());
        // The finished notification's tap intent is the package install.
        assertEquals(Intent.ACTION_INSTALL_PACKAGE, shadowOf(n.contentIntent).getSavedIntent().getAction());
        await(() -> reported("1000") && reported("1001"));
    }

    @Test
    public void aDownloadWhoseApkIsMissingReportsItsFailureAndShowsItOnTheButton() throws Exception {
        Big1AdMaterialView ad = boundDownloadAd();
        // Reaches the bound ad's download task through its private adInfo field. Its URL is
        // pointed at a file the server lacks before the click.
        FeedAdData entity = ((app.ad.request.AdData) ((ad.material.adapter.FeedAd) ReflectionHelpers.getField(ad, "adInfo")).material3).downloadTask;
        entity.downloadInfo.downloadUrl = server.baseUrl() + "/download/missing.apk";
        clickAndDownload(ad, "missing.apk");
        // event 11, and the button's failed download state
        await(() -> server.received("/sdk/report/common").stream().anyMatch(r -> "11".equals(r.param("followpath"))));
        assertEquals(6, button(ad).width);
        // After the failure the action button is back to its download label.
        assertEquals("立即下载", ad.getActionButton().getText().toString());
    }

    @Test
    public void theFinishedApkInstallsItselfThroughTheFileProviderAndASecondClickInstallsAgain() throws Exception {
        Big1AdMaterialView ad = boundDownloadAd();
        clickAndDownload(ad);
        // The first pass reads the install started by the finished download, the second the one
        // started by the click at the end of the first pass.
        for (int click = 0; click < 2; click++) {
            Intent install = shadowOf(app).getNextStartedActivity();
            assertEquals(Intent.ACTION_INSTALL_PACKAGE, install.getAction());
            assertEquals(app.getPackageName() + ".XMFileProvider", install.getData().getAuthority());
            ad.getActionButton().performClick();
        }
        // No controller stays registered after completion, so a click installs rather than
        // resuming.
        assertTrue(DownloadManager.Holder.INSTANCE.controllers.isEmpty());
        await(() -> reported("1002"));
    }

    @Test
    public void theInstallBroadcastReportsAndOpensTheAppWhoseAdThenOpensIt() throws Exception {
        Big1AdMaterialView ad = boundDownloadAd();
        clickAndDownload(ad);
        // Cleared so the next started activity can only come from the broadcast.
        shadowOf(app).clearNextStartedActivities();
        installSamplePackage();
        // The package: URI carries the name matched against the cached downloaded ads.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:org.sample.adapp")));
        shadowOf(Looper.getMainLooper()).idle();
        // State 4 is the code theAdsButtonNamesEachDownloadState maps to the open-app label.
        assertEquals(4, button(ad).width);
        assertEquals("org.sample.adapp", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
        // The matched entry is removed from the cache's list once handled.
        assertTrue(SdkCore.instance.appInfoCache.itemList.isEmpty());
        await(() -> reported("1003"));

        ad.getActionButton().performClick();
        // With the app installed, the click opens it instead of downloading.
        assertEquals("极速清理已经安装，正在跳转到 APP...", toast());
        assertEquals("org.sample.adapp", shadowOf(app).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void pastTenDownloadedAdsTheOldestIsDroppedSoTheInstallBroadcastFindsTheRecentOnes() {
        // Caches twelve ads, p0 to p11. The oldest, p0, must be gone while p10 remains.
        for (int i = 0; i < 12; i++) {
            UnionAdData ad = new UnionAdData();
            ad.packageName = "p" + i;
            ad.downloadUrl = server.baseUrl() + "/download/sample.apk?" + i;
            AdHelperKt.cacheAdEntity(ad, new DownloadInfo2());
        }
        assertFalse(SdkCore.instance.appInfoCache.items.containsKey("p0"));
        assertTrue(SdkCore.instance.appInfoCache.items.containsKey("p10"));
    }

    @Test
    public void aClickDuringTheDownloadResumesItAndTheNotificationsDeleteCancelsIt() throws Exception {
        Big1AdMaterialView ad = boundDownloadAd();
        DownloadInfo2 info = new DownloadInfo2();
        info.id = server.baseUrl() + "/download/sample.apk";
        info.path = SdkCore.instance.buildApkPath(info.id);
        // Status 4 is set so the worker registered under this URL is what the click finds.
        info.status = 4;
        app.download.core.DownloadTask worker = new app.download.core.DownloadTask(app, info, null);
        // Registered under the same URL the bound ad downloads from.
        DownloadManager.Holder.INSTANCE.controllers.put(info.id, worker);

        ad.getActionButton().performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("应用正在下载中，请稍候", toast());
        // While that download is registered, the click shows a toast and opens no landing page.
        assertNull(shadowOf(app).getNextStartedActivity());

        DownloadNotifier.INSTANCE.update(info);
        Notification n = shadowOf((NotificationManager) app.getSystemService(Application.NOTIFICATION_SERVICE))
                .getNotification(info.id.hashCode());
        // The notification's first action carries the intent that the download service handles.
        Intent delete = shadowOf(n.actions[0].actionIntent).getSavedIntent();
        Robolectric.buildService(AppDownloadHandlerService.class, delete).create().startCommand(0, 1);
        // startCommand(0, 1) passes flags 0 and start id 1; the worker must then be flagged
        // cancelled.
        assertTrue(worker.cancelled);
    }

    /** The interstitial the app shows on its main screen, clicked on its action button. */
    private ActivityController<Activity> clickInterstitial() throws Exception {
        CleanWastePopupTest.plans();
        ActivityController<Activity> main = Robolectric.buildActivity(Activity.class).setup();
        // Shows the interstitial for the "wifispeedfh" page type on a bare Activity.
        AdManagerKtKt.showAd("wifispeedfh", main.get(), null);
        await(() -> ShadowDialog.getLatestDialog() instanceof InterstitialDialog);
        // Cleared so the next started activity is the one the action click opens.
        shadowOf(app).clearNextStartedActivities();
        ((InterstitialDialog) ShadowDialog.getLatestDialog()).viewHolder.actionView.performClick();
        return main;
    }

    @Test
    public void aDeepLinkAdOpensItsTargetAndReportsTheCheckFiveSecondsLater() throws Exception {
        ResolveInfo target = resolve(new ActivityInfo());
        target.activityInfo.packageName = "org.sample.speed";
        target.activityInfo.name = "org.sample.speed.Open";
        // Lets the deep link's VIEW intent resolve to an activity in another package.
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("speedhelper://open")), target);
        ActivityController<Activity> main = clickInterstitial();
        assertEquals("speedhelper://open", shadowOf(app).getNextStartedActivity().getDataString());
        // the target's screen covers the app
        main.pause().stop();
        await(() -> reported("2000"));
        // Neither later event may appear before the looper clock has moved on.
        assertTrue(!reported("2002") && !reported("2003"));
        // Moving the looper clock 5 s fires the delayed check that reports 2002.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        await(() -> reported("2002"));
    }

    @Test
    public void aLandingPageAdOpensItsPage() throws Exception {
        clickInterstitial();
        Intent landing = shadowOf(app).getNextStartedActivity();
        assertEquals(XMLandingActivity.class.getName(), landing.getComponent().getClassName());
        XMLandingActivity page = Robolectric.buildActivity(XMLandingActivity.class, landing).setup().get();
        // The landing page's WebView must load the ad's page from the server.
        assertEquals(server.baseUrl() + "/ad/landing/speed.html", shadowOf(page.webView).getLastLoadedUrl());
        await(() -> reported("2001"));
    }

    @Test
    public void theAdsButtonNamesEachDownloadState() {
        Big1AdMaterialView view = new Big1AdMaterialView(Robolectric.buildActivity(Activity.class).setup().get());
        String[] texts = {"查看详情", "立即下载", "37%", "立即安装", "打开应用", "立即下载", "立即下载", "查看详情"};
        // codes[i] pairs with texts[i]. For example, code 2 with height 37 reads "37%", while -1
        // and 0 give the same details label.
        int[] codes = {-1, 1, 2, 3, 4, 5, 6, 0};
        for (int i = 0; i < codes.length; i++) {
            // Progress (the height) is set only for code 2.
            view.setAdvListener(new Size(codes[i], codes[i] == 2 ? 37 : 0));
            assertEquals(texts[i], view.getActionButton().getText().toString());
        }
    }

    @Test
    public void aBoundButtonLearnsWhetherTheAppIsInstalledOrItsApkIsThere() throws Exception {
        TestAd absent = new TestAd(server.baseUrl() + "/download/sample.apk?unbound", "org.sample.adapp");
        // Never downloaded, so binding must report "absent".
        absent.bindListener(null);
        TestAd present = download("bind");
        present.calls.clear();
        present.bindListener(null);
        await(() -> absent.calls.contains("absent") && present.calls.contains("apk present"));
        // Once the APK is present, the ad's app key is the downloaded file's path.
        assertEquals(present.getAppKey(), present.info.path);
        installSamplePackage();
        TestAd installed = new TestAd(present.url, present.pkg);
        installed.bindListener(null);
        // Once the package is installed, a fresh ad for the same URL and package reports "idle".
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
        // Waits for onLoadUrl with the path buildApkPath derives from the URL; onComplete must
        // have come as well.
        await(() -> got.contains("file " + path));
        assertTrue(got.toString(), got.contains("started"));
        got.clear();
        DownloadManager.Holder.INSTANCE.download(url, callback);
        DownloadManager.Holder.INSTANCE.download("", callback);
        // The exact list also shows that nothing else was called. A repeat of a finished URL only
        // reports its file, and an empty URL fails with code 8879.
        assertEquals(Arrays.asList("file " + path, "error 8879"), got);
    }

    @Test
    public void videoTrackersAreSentWithTheUserAgent() throws Exception {
        String base = server.baseUrl() + "/track/video?ad=";
        // run() is called directly, and the requests are awaited on the server afterwards.
        new TrackingReportTask(Arrays.asList(base + "1", base + "2")).run();
        await(() -> server.received("/track/video").size() == 2);
        // The second tracker request carries the same user-agent header as the first.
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
        // Registers the package's main activity for a launcher query, so the app can find how to
        // open the package.
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(p.packageName);
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(launcher, resolve(main));
    }

    /**
     * Wraps an ActivityInfo so the package manager shadow can return it for an intent.
     */
    private static android.content.pm.ResolveInfo resolve(ActivityInfo a) {
        android.content.pm.ResolveInfo r = new android.content.pm.ResolveInfo();
        r.activityInfo = a;
        return r;
    }
}
