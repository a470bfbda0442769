package ad.dsp.report;

import java.util.List;

/**
 * Sends an own-server ad's deep-link tracking URLs, every time.
 */
public class DspDeeplinkReportTask extends DspShowReportTask {

    public DspDeeplinkReportTask(List<String> urls) {
        super(urls, 0, 0, true, true);
    }
}
