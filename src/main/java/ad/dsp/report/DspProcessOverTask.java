/*
 * Drains DspUrlStore.processOverUrls. Each entry is split on "#" into its URLs and submitted as
 * one DspProcessOverReportTask. The list is then cleared, and its empty text "[]" is stored under
 * the same key DspUrlLoadTask reads.
 */
package ad.dsp.report;

import java.util.Arrays;

import app.sdk.api.AppEnvironmentWrapper;
import safewallpaper.log.DensityUtil;

public final class DspProcessOverTask implements Runnable {
    @Override
    public void run() {
        DspProcessOverReportTask task;
        for (String processOverUrl : DspUrlStore.processOverUrls) {
            String[] processOverArray = processOverUrl != null ? processOverUrl.split("#") : null;
            if (processOverArray == null) {
                continue;
            }
            task = new DspProcessOverReportTask(Arrays.asList(processOverArray));
            AppEnvironmentWrapper.defaultInstance.submitTask(task);
        }
        DspUrlStore.processOverUrls.clear();
        DensityUtil.putStoredString(
                AppEnvironmentWrapper.defaultInstance.getAppContext(),
                "dsp_porcess_over_urls",
                DspUrlStore.processOverUrls.toString());
    }
}
