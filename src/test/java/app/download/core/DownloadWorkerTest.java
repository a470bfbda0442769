/*
 * Drives a DownloadTask end to end against a local HTTP server and checks what it reports through
 * DownloadListener2 and what it leaves on disk. Each test builds a DownloadInfo2 through run, lets
 * the task finish, and then reads the recorded events, the server's request log, the download
 * directory and AdHelperKt's record map. The cases are: filling click-URL macros and reusing a
 * finished file, resuming a part file with Range, rejecting a corrupt APK or a full disk, and
 * trimming old files.
 */
package app.download.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowStatFs;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import app.ad.TouchInfo;
import app.ad.helper.AdHelperKt;
import app.sdk.api.AppEnvironmentWrapper;
import server.StandInServer;

/** The HTTP worker's rules, run on the test thread against the stand-in APK host. */
@RunWith(RobolectricTestRunner.class)
public class DownloadWorkerTest {

    /**
     * Reference bytes of the sample APK, read when the test instance is created; if the file is
     * missing, construction fails through read's RuntimeException.
     */
    private final byte[] apk = read(new File("stubs/data/download/sample.apk"));
    private StandInServer server;
    private Context context;
    private File dir;

    /** Each event the worker reports, with the status and the message it carries. */
    static final class Events implements DownloadListener2 {
        final List<String> list = new ArrayList<>();
        DownloadInfo2 last;

        /**
         * Entries look like "start:3" (event name and numeric status), and last keeps the info of
         * the latest event; onRemove records only "remove" and leaves last unchanged.
         */
        void add(String name, DownloadInfo2 info) {
            list.add(name + ":" + info.status);
            last = info;
        }

        @Override public void onUpdate(DownloadInfo2 info) { add("update", info); }
        @Override public void onRemove(DownloadInfo2 info) { list.add("remove"); }
        @Override public void onCancel(DownloadInfo2 info) { add("cancel", info); }
        @Override public void onError(DownloadInfo2 info, DownloadException e) { add("error " + e.getMessage(), info); }
        @Override public void onProgress(DownloadInfo2 info) { add("done", info); }
        @Override public void onStart(DownloadInfo2 info) { add("start", info); }
    }

    @Before
    public void setUp() throws Exception {
        server = StandInServer.start();
        context = RuntimeEnvironment.getApplication();
        dir = AppEnvironmentWrapper.defaultInstance.getDownloadDir(context);
        // Gives 1000 total, free and available blocks for the cache path, which is enough room for
        // the sample APK; the space test re-registers this as 100, 4, 4.
        ShadowStatFs.registerStats(AppEnvironmentWrapper.defaultInstance.getCacheDirPath(), 1000, 1000, 1000);
    }

    /**
     * The events are read as soon as start() returns, so the download must be over by then; tests
     * pass a null touch for URLs without click macros.
     */
    private Events run(String url, String name, TouchInfo touch) {
        DownloadInfo2 info = new DownloadInfo2();
        info.id = url;
        info.path = new File(dir, name).getPath();
        info.fetcher = touch;
        Events events = new Events();
        new DownloadTask(context, info, events).start();
        return events;
    }

    @Test
    public void clickIdIsResolvedAndTheVerifiedApkIsKeptWithItsRecord() {
        TouchInfo touch = new TouchInfo();
        touch.downX = 12;
        touch.downY = 34;
        String url = server.baseUrl() + "/download/click?down_x=__DOWN_X__&down_y=__DOWN_Y__&dst=sample.apk&cid=__CLICK_ID__";
        Events events = run(url, "a.apk", touch);

        // Status 3 on start and 2 when done, then the record is removed. The server saw down_x=12,
        // so __DOWN_X__ is filled from touch.downX; the record holds the package name in mimeType,
        // the click id in etag and the redirect target in fileName.
        assertEquals(Arrays.asList("start:3", "done:2", "remove"), events.list);
        assertEquals("org.sample.adapp", events.last.mimeType);
        assertEquals("clk" + Integer.toHexString("12:34".hashCode()), events.last.etag);
        assertEquals(server.baseUrl() + "/download/sample.apk", events.last.fileName);
        assertEquals("12", server.received("/download/click").get(0).param("down_x"));
        assertTrue(new File(dir, "a.apk").isFile());
        // a second run finds the whole file and fetches nothing
        int fetched = server.received("/download/sample.apk").size();
        assertEquals(Arrays.asList("done:2", "remove"), run(url, "a.apk", touch).list);
        assertEquals(fetched, server.received("/download/sample.apk").size());
    }

    @Test
    public void aPartFileIsResumedWithARangeRequest() throws Exception {
        String url = server.baseUrl() + "/download/sample.apk?resume";
        File part = new File(dir, "b.apk.download");
        try (FileOutputStream out = new FileOutputStream(part)) {
            out.write(apk, 0, 300);
        }
        DownloadRecord record = new DownloadRecord();
        // Records are keyed by the raw URL, and totalBytes gives the full size against which the
        // 300 bytes already written are resumed.
        record.rawUrl = url;
        record.path = new File(dir, "b.apk").getPath();
        record.totalBytes = apk.length;
        AdHelperKt.updateDownloadRecord(record);
        // the worker reads the record back from the preferences
        AdHelperKt.downloadRecords = null;

        Events events = run(url, "b.apk", null);

        List<StandInServer.Request> sent = server.received("/download/sample.apk");
        // Only the latest request is checked: its Range starts at the 300 bytes already on disk,
        // and the joined file must match the reference byte for byte.
        assertEquals("bytes=300-", sent.get(sent.size() - 1).headers.get("range"));
        assertEquals("done:2", events.list.get(events.list.size() - 2));
        assertTrue(Arrays.equals(apk, Files.readAllBytes(new File(dir, "b.apk").toPath())));
    }

    @Test
    public void aCorruptApkOrTooLittleSpaceFailsAndLeavesNothing() {
        Events corrupt = run(server.baseUrl() + "/download/truncated/sample.apk", "c.apk", null);
        // The error text and status 1 sit on the second-last event, with removal last; both the
        // failed file and its URL-keyed record are gone.
        assertEquals("error corrupt apk:1", corrupt.list.get(corrupt.list.size() - 2));
        assertFalse(new File(dir, "c.apk").exists());
        assertFalse(AdHelperKt.downloadRecords.containsKey(server.baseUrl() + "/download/truncated/sample.apk"));

        // With 100 blocks and only 4 free and available, the APK does not fit, and the worker
        // keeps no part file.
        ShadowStatFs.registerStats(AppEnvironmentWrapper.defaultInstance.getCacheDirPath(), 100, 4, 4);
        Events full = run(server.baseUrl() + "/download/sample.apk?full", "d.apk", null);
        assertEquals("error do not have enough space to download!:1", full.list.get(full.list.size() - 2));
        assertFalse(new File(dir, "d.apk.download").exists());
    }

    @Test
    public void atMostEightFilesAreKeptTheOldestGoFirst() throws Exception {
        for (int i = 0; i < 10; i++) {
            File f = new File(dir, "old" + i + ".apk");
            Files.write(f.toPath(), new byte[]{1});
            // Modification times grow with i, so old0 is the oldest file and old9 the newest.
            f.setLastModified(1_000_000L * (i + 1));
        }
        // The query suffix gives this download its own URL. Afterwards old0 and old1, the two
        // oldest, are removed, while old2, old9 and the new e.apk remain.
        run(server.baseUrl() + "/download/sample.apk?trim", "e.apk", null);
        assertFalse(new File(dir, "old0.apk").exists());
        assertFalse(new File(dir, "old1.apk").exists());
        assertTrue(new File(dir, "old2.apk").exists());
        assertTrue(new File(dir, "old9.apk").exists());
        assertTrue(new File(dir, "e.apk").exists());
    }

    private static byte[] read(File f) {
        try {
            return Files.readAllBytes(f.toPath());
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }
}
