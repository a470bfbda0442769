/*
 * Reads ad JSON into DownloadConfig, VideoAdConfig and FeedAdData and checks the field mapping.
 * String flags "1" and "0" become booleans, report URL arrays become lists, and delayclose in
 * seconds becomes milliseconds.
 */
package app.download;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/**
 * A plain Application keeps Robolectric from creating the app's own Application class, since
 * parsing needs none of its startup.
 */
@org.robolectric.annotation.Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class DownloadConfigTest {

    @Test
    public void downloadAndVideoInfoOfAnAdAreRead() throws Exception {
        DownloadConfig download = DownloadConfig.parse(new JSONObject(
                "{\"apkname\":\"Sample\",\"downloadurl\":\"http://h/a.apk\",\"silentinstall\":\"1\",\"ispull\":\"0\","
                        + "\"downloadrep\":[\"http://h/r1\",\"http://h/r2\"]}"));
        assertEquals("Sample", download.appName);
        assertEquals("http://h/a.apk", download.downloadUrl);
        assertTrue(download.silentInstall);
        assertFalse(download.pull);
        assertEquals(Arrays.asList("http://h/r1", "http://h/r2"), download.downloadReports);
        // A missing downloadrep gives null, not an empty list.
        assertNull(DownloadConfig.parse(new JSONObject("{}")).downloadReports);

        VideoAdConfig video = VideoAdConfig.parse(new JSONObject(
                "{\"videourl\":\"http://h/v.mp4\",\"isfclose\":\"1\",\"delayclose\":3,\"videorep\":[\"http://h/t\"]}"));
        assertEquals("http://h/v.mp4", video.videoUrl);
        assertTrue(video.closeOnFinish);
        // delayclose 3 is read as seconds: 3 × 1000 = 3000 ms.
        assertEquals(3000, video.getDelayCloseMillis());
        assertEquals(Arrays.asList("http://h/t"), video.videoReports);
    }

    @Test
    public void anAdWithoutACornerMarkKeepsItsShowTimeAndReports() throws Exception {
        // parseAdResponse takes the ads from the "data" array. This ad has no corner-mark field,
        // yet its showtime and showrep must still be read.
        FeedAdData ad = app.ad.helper.AdHelperKt.parseAdResponse(
                "{\"data\":[{\"title\":\"T\",\"showtime\":5,\"showrep\":[\"http://h/s\"]}]}").ads.get(0);
        assertEquals(5, ad.showTime);
        assertEquals(Arrays.asList("http://h/s"), ad.showReports);
    }
}
