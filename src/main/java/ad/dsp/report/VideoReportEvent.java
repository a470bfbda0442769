/*
 * Carries a video tracking event's name with its playback progress and a holder of play figures.
 */
package ad.dsp.report;

/**
 * A video event, with how far the video played.
 */
public class VideoReportEvent extends AdTag {
    public final int progress;
    public final Stats playStats;

    public VideoReportEvent(String name, int progress, Stats playStats) {
        super(name);
        this.progress = progress;
        this.playStats = playStats;
    }

    public int getProgress() {
        return progress;
    }

    public Stats getPlayStats() {
        return playStats;
    }

    /**
     * A mutable holder filled in by callers; its progress field is apart from the event's own
     * final progress.
     */
    public static class Stats {
        public int progress;
        public long videoTime;
        public long firstFrame;
        public long lastFrame;
        public int type;
    }
}
