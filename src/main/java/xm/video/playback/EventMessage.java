/*
 * Event record handed to VideoEventDispatcher. The type string is kept both here and in the AdTag
 * superclass, and the constructor copies the playback figures into a fresh PlaybackStats.
 */
package xm.video.playback;

import app.ad.TouchInfo;

import ad.dsp.report.AdTag;

public class EventMessage extends AdTag {
    public TouchInfo touchArea;

    public int position;

    public String type;

    public PlaybackStats stats;

    public EventMessage(String type, int totalDuration, int playDuration, int state,
                        boolean isAudible) {
        super(type);
        this.type = type;
        this.stats = new PlaybackStats();
        this.stats.totalDuration = totalDuration;
        this.stats.playedDuration = playDuration;
        this.stats.mode = state;
        this.stats.audible = isAudible;
    }
}
