package app.download.core;

public class DownloadRecord implements Comparable {
  public String path;
  public String rawUrl;
  public long totalBytes;
  public long currentBytes;
  public long timestamp;
  
  /**
   * Sorts by descending timestamp; equal timestamps compare as 0, and a non-record argument throws
   * ClassCastException.
   */
  @Override
  public int compareTo(Object o) {
    DownloadRecord other = (DownloadRecord) o;
    return timestamp == other.timestamp ? 0 : timestamp > other.timestamp ? -1 : 1;
  }
}
