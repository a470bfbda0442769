package lib.core.ads.video.source;

/**
 * Where a video is read from.
 */
public class VideoSource {
    public String url;
}
