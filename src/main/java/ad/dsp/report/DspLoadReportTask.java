package ad.dsp.report;

import java.util.List;

/**
 * Sends an own-server ad's load tracking URLs.
 */
public class DspLoadReportTask extends DspShowReportTask {

    public DspLoadReportTask(List<String> urls, int width, int height, boolean first, boolean direct) {
        super(urls, width, height, first, direct);
    }
}
