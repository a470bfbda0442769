/*
 * Listens to one ad's download and install progress and reports the start, finish and install
 * stages as DownloadReport uploads. Each of these three callbacks reports at most once per tracker
 * through its own flag, and skips reporting when the ad or its request context is missing or the
 * ad manager's filter rejects the request width. reportEvent builds the report from the request
 * context and a stage code and submits it as a ReportUploadTask.
 */
package app.ads.report;

import ad.cache.AdEntity;
import ad.cache.RequestContext;
import app.ad.listener.DownloadListener2;
import ad.splash.AdManager;

import org.json.JSONObject;

public class InstallTracker implements DownloadListener2 {

    /**
     * Each flag is set before the null and filter checks, so a callback that bails out once is
     * never retried on this tracker.
     */
    public boolean startReported = false;
    public boolean finishReported = false;
    public boolean installReported = false;
    /**
     * May be null; the callbacks then only set their flag and return.
     */
    public AdEntity adInfo;

    /**
     * Constructor
     *
     * @param info The AdEntity Instance.
     */
    public InstallTracker(AdEntity info) {
        this.adInfo = info;
    }

    /**
     * Invoked when the Download Start Flow happens.
     */
    @Override
    public void onDownloadStarted(int size) {
        if (!this.startReported) {
            this.startReported = true;
            AdEntity info = this.adInfo;
            if (info == null) return;

            RequestContext request = info.getRequestContext();
            if (request == null) return;

            // A request whose width the ad manager's filter rejects is not reported, and the flag
            // stays set.
            if (AdManager.instance.filter.isFiltered(request.width)) return;

            // Start is reported with stage code 1001, which DownloadReport sends as followpath.
            this.reportEvent(1001, this.adInfo, request);
        }
    }

    /**
     * Upload the Download Event Details to the Received Event URL.
     */
    public final void reportEvent(int portNumber, AdEntity adInfo, RequestContext req) {
        // JSONObject.put can throw JSONException; that and any other exception from building or
        // submitting the report is printed and not rethrown, so the download callback continues.
        try {
            JSONObject object = new JSONObject();
            // The slot id is wrapped as JSON under packageName and passed to DownloadReport as its
            // path argument.
            object.put("packageName", adInfo.getSlotId());

            // The SDK's common report URL becomes the report id; if it is blank, ReportUploadTask
            // returns without building a request.
            final String pid = app.sdk.api.AppEnvironmentWrapper.defaultInstance.getSdkCommonReportUrl();
            final String packageStr = object.toString();
            final String did = req.deviceId;
            final String appId = req.appId;
            final String protoId = req.adSource;
            final String urlStr = adInfo.getClickUrl();
            final String srcId = req.placeId;
            final String configId = req.ecpmLevel;
            final int bidPrice = req.bidFloor;
            // sdkType is always 1 and the stage code goes in as urlType.
            final DownloadReport report = new DownloadReport(
                    pid,
                    1,
                    portNumber,
                    packageStr,
                    did,
                    appId,
                    protoId,
                    urlStr,
                    srcId,
                    "null",
                    configId,
                    bidPrice);
            final ReportUploadTask task = new ReportUploadTask(report);
            app.sdk.api.AppEnvironmentWrapper.defaultInstance.submitTask(task);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Invoked when the Download Process of the Finish Flow happens.
     */
    @Override
    public void onDownloadFinished() {
        if (!this.finishReported) {
            this.finishReported = true;
            AdEntity info = this.adInfo;
            if (info == null) return;

            RequestContext request = info.getRequestContext();
            if (request == null) return;

            if (AdManager.instance.filter.isFiltered(request.width)) return;

            // Finishing reports two stages in this order, 1003 then 1002, each in its own task.
            this.reportEvent(1003, this.adInfo, request);
            this.reportEvent(1002, this.adInfo, request);
        }
    }

    /**
     * Invoked when the Installation Process of the Download Flow happens.
     */
    @Override
    public void onInstalled() {
        if (!this.installReported) {
            this.installReported = true;
            AdEntity info = this.adInfo;
            if (info == null) return;

            RequestContext request = info.getRequestContext();
            if (request == null) return;

            if (AdManager.instance.filter.isFiltered(request.width)) return;

            // Install is reported with stage code 1004.
            this.reportEvent(1004, this.adInfo, request);
        }
    }

    /**
     * Invoked when the Download Process of the Progress Flow happens.
     */
    @Override
    public void onDownloadProgress(int size) {
    }

    /**
     * Invoked when the Download Process of the PAUSE Flow happens.
     */
    @Override
    public void onDownloadPaused(int size) {
    }

    /**
     * Invoked when the Status of the Download Flow is IDLE.
     */
    @Override
    public void onIdle() {
    }
}
