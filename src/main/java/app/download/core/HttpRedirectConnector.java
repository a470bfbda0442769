/*
 * Opens an HTTP connection and follows 301/302 redirects itself. It recurses on the Location URL
 * with the same request properties and disconnects each hop it leaves behind. A 2xx response
 * returns the live connection, left open for the caller; other statuses return null, and errors
 * throw.
 */
package app.download.core;

import android.text.TextUtils;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.IllegalFormatException;
import java.util.Map;

/**
 * 用法：
 * HttpRedirectConnector connector = new HttpRedirectConnector();
 * Map<String, String> requestProperties = null;
 * URL url = ...;
 * connector.openConnection(url, requestProperties);
 */
public class HttpRedirectConnector {
  /**
   * Counts the redirects followed by this instance. It is never reset, so it accumulates across
   * openConnection calls on the same connector.
   */
  public int redirectCount;
  
  public HttpURLConnection openConnection(URL url, Map<String, String> requestProperties) throws IOException, IllegalFormatException {
    // With a fresh connector, three redirects raise the count to 1, 2 and 3 and each follow-up
    // call proceeds. A fourth redirect raises it to 4, and the next call throws.
    if (redirectCount > 3) {
      throw new IOException("too many redirect");
    }
    URLConnection connection = url.openConnection();
    HttpURLConnection urlConnection = null;
    // Properties are added before the HTTP type check and reapplied on every hop. A null or empty
    // map adds nothing.
    if (null != requestProperties && !requestProperties.isEmpty()) {
      for (Map.Entry<String, String> entry : requestProperties.entrySet()) {
        connection.addRequestProperty(entry.getKey(), entry.getValue());
      }
    }
    if (!(connection instanceof HttpURLConnection)) {
      throw new IllegalArgumentException("Seems not a vaild HTTP url");
    }
    urlConnection = (HttpURLConnection) connection;
    // Redirects are followed here, one counted hop at a time.
    urlConnection.setInstanceFollowRedirects(false);
    // getResponseCode sends the request and reads the status, so connection and I/O failures
    // surface here as IOException.
    int statusCode = urlConnection.getResponseCode();
    if (statusCode / 100 == 2) {
      return urlConnection;
    }
    switch (statusCode) {
      // Only 301 and 302 are followed. Codes such as 303 or 307 fall to the default branch and
      // return null.
      case HttpURLConnection.HTTP_MOVED_TEMP:
      case HttpURLConnection.HTTP_MOVED_PERM:
        try {
          redirectCount++;
          String location = urlConnection.getHeaderField("Location");
          if (!TextUtils.isEmpty(location)) {
            // The Location value must be absolute, because a relative one makes new URL throw
            // MalformedURLException. The finally block still disconnects the old hop in that case
            // and after the recursive call.
            URL newUrl = new URL(location);
            // get redirect url from "location" header
            return openConnection(newUrl, requestProperties);
          }
        } finally {
          // disconnect old connection
          urlConnection.disconnect();
        }
        // Reached when a 301/302 carries no Location header. The connection is already closed by
        // the finally block.
        return null;
      default:
        // disconnect old connection
        urlConnection.disconnect();
        return null;
    }
  }
}
