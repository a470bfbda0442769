/*
 * Mutable record of one download: its id, file path, byte counts and status, plus a percentage
 * that is cached the first time it is computed.
 */
package app.download.core;

import app.ad.TouchInfo;

public class DownloadInfo2 {
  public int status;
  public String id;
  public String path;
  public TouchInfo fetcher;
  public String fileName;
  public long totalBytes;
  public long downloadedBytes;
  public String etag;
  public String mimeType;
  public String versionTag;
  public int cachedPercent;
  public boolean silent;
  
  public DownloadInfo2() {
    // New records start with status 3, and cachedPercent -1 is the value getPercent treats as not
    // yet computed.
    status = 3;
    cachedPercent = -1;
  }
  
  /**
   * cachedPercent is not copied, so the copy keeps -1 and works out its own percentage on its
   * first getPercent call.
   */
  public DownloadInfo2 copy() {
    DownloadInfo2 o = new DownloadInfo2();
    o.id = id;
    o.fetcher = fetcher;
    o.path = path;
    o.fileName = fileName;
    o.totalBytes = totalBytes;
    o.downloadedBytes = downloadedBytes;
    o.etag = etag;
    o.mimeType = mimeType;
    o.versionTag = versionTag;
    o.status = status;
    o.silent = silent;
    return o;
  }
  
  public int getPercent() {
    // Computed once and then stored. For example, 1999 of 4000 bytes gives 1999*100/4000 = 49
    // (truncated), and a zero totalBytes gives 0 instead of a division by zero.
    if (-1 == cachedPercent) {
      if (0 == totalBytes) cachedPercent = 0;
      else cachedPercent = (int) (downloadedBytes * 100 / totalBytes);
    }
    return cachedPercent;
  }
}
