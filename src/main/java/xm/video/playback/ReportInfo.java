/*
 * Holds a result code, a list of URLs and a success flag.
 */
package xm.video.playback;

import java.util.List;

public class ReportInfo {

    public int code;
    public List<String> urls;
    public boolean success;
}
