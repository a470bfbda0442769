package app.download.core;

public class DownloadRecord implements Comparable {
  public String filePath;
  public String url;
  public long startTime;
  public long endTime;
  public long priority;
  
  /**
   * Sorts by descending priority; equal priorities compare as 0, and a non-record argument throws
   * ClassCastException.
   */
  @Override
  public int compareTo(Object o) {
    DownloadRecord other = (DownloadRecord) o;
    return priority == other.priority ? 0 : priority > other.priority ? -1 : 1;
  }
}
