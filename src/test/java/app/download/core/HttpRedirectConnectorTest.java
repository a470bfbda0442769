/*
 * Opens /download/hop/3 and /download/hop/4 through HttpRedirectConnector: the first follows its
 * redirects to /download/sample.apk and answers 200, while the second fails with the IOException
 * "too many redirect".
 */
package app.download.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;

import server.StandInServer;

@org.robolectric.annotation.Config(application = android.app.Application.class)
@RunWith(RobolectricTestRunner.class)
public class HttpRedirectConnectorTest {

    @Test
    public void threeRedirectsAreFollowedAndTheFourthFails() throws Exception {
        String base = StandInServer.start().baseUrl();
        HttpURLConnection c = new HttpRedirectConnector().openConnection(new URL(base + "/download/hop/3/sample.apk"),
                Collections.singletonMap("Accept-Encoding", "none"));
        assertEquals(200, c.getResponseCode());
        assertTrue(c.getURL().getPath().endsWith("/download/sample.apk"));
        c.disconnect();
        try {
            // A null header map is accepted; the failure named in the message is the redirect
            // limit.
            new HttpRedirectConnector().openConnection(new URL(base + "/download/hop/4/sample.apk"), null);
            fail();
        } catch (IOException e) {
            assertEquals("too many redirect", e.getMessage());
        }
    }
}
