/*
 * Runs one ReportEvent as a string request: it merges the SDK headers with the event's parameters,
 * lets the user-profile interceptor rewrite them, and passes the request to the environment's
 * setEventListener. The event name serves as the task tag, at NORMAL priority.
 */
package app.ads.report;

import app.sdk.api.Priority;
import app.sdk.api.Result2;
import app.sdk.api.Task;
import app.support.ParamInterceptor;

import imageloader.request.StringRequest;

import java.util.HashMap;
import java.util.Map;

public class ReportUploadTask implements Task {

    public ReportEvent event;

    public ReportUploadTask(ReportEvent eventRcv) {
        this.event = eventRcv;
    }

    /**
     * Sends an Event to the Http Stack.
     */
    @Override
    public void run() {
        String reportId = this.event.getReportId();

        // A blank report id leaves no target, so the task returns before building anything.
        if (app.sdk.api.AppEnvironmentWrapper.defaultInstance.isBlank(reportId)) {
            return;
        }

        // Any exception in this block is caught and dropped, so run returns normally.
        try {
            final Map params = new HashMap<String, String>();
            // Headers go in first and event parameters second, so an event key such as platform
            // overrides a header with the same name.
            params.putAll(app.sdk.api.AppEnvironmentWrapper.defaultInstance.getHeaders());
            params.putAll(this.event.getParams());

            ParamInterceptor interceptor = app.sdk.api.AppEnvironmentWrapper.defaultInstance.getUserProfile();
            // The interceptor's result replaces the merged map; without one the merged map is
            // used.
            Map finalParams = interceptor != null ? interceptor.intercept(params) : params;

            // reportId is given to the request as its target, with method code 1; both callbacks
            // ignore the response.
            StringRequest request = new StringRequest(1,
                    reportId,
                    new Result2.ResultCallback<String>() {
                        @Override
                        public void onSuccess(Result2<String> response) {
                            // No execution here.
                        }

                        @Override
                        public void onFailure(Result2<String> error) {
                            // No execution here.
                        }
                    }) {

                /**
                 * Returns the request parameters.
                 */
                @Override
                public Map<String, String> getParams() {
                    // Returns the map fixed when run built this request.
                    return finalParams;
                }
            };

            app.sdk.api.AppEnvironmentWrapper.defaultInstance.setEventListener(request);
        } catch (Exception e) {
        }
    }

    /**
     * Returns the Task Tag.
     *
     * @return The Tag.
     */
    @Override
    public String getTag() {
        return this.event.getEventName();
    }

    /**
     * Obtains the Event Priority.
     *
     * @return Priority Level.
     */
    @Override
    public Priority getPriority() {
        return Priority.NORMAL;
    }
}
