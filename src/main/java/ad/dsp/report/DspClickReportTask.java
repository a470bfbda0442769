/*
 * Fills the touch point and click type into click tracking URLs, on top of the size and time
 * placeholders the parent's fill() handles, and sends them the way the parent does.
 */
package ad.dsp.report;

import java.util.List;

/**
 * Sends an own-server ad's click tracking URLs with where the click landed.
 */
public class DspClickReportTask extends DspShowReportTask {
    public final int downX;
    public final int downY;
    public final int clickType;

    public DspClickReportTask(List<String> urls, int width, int height, int downX, int downY, boolean first,
            boolean direct, int clickType) {
        super(urls, width, height, first, direct);
        this.downX = downX;
        this.downY = downY;
        this.clickType = clickType;
    }

    @Override
    public String fill(String url) {
        // The up point repeats the down point, so a press at 120,340 gives up 120,340; these
        // replacements run after the parent's fill().
        return super.fill(url).replace("__DOWN_X__", String.valueOf(downX)).replace("__DOWN_Y__", String.valueOf(downY))
                .replace("__UP_X__", String.valueOf(downX)).replace("__UP_Y__", String.valueOf(downY))
                .replace("__CLICK_TYPE__", String.valueOf(clickType));
    }
}
