/*
 * Contract ReportUploadTask reads: parameter map, report id as target, event name as tag.
 */
package app.ads.report;

import java.util.Map;

public interface ReportEvent {

    Map<String, String> getParams();

    String getReportId();

    String getEventName();
}
