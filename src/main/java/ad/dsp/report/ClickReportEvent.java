package ad.dsp.report;

import app.ad.TouchInfo;

/**
 * A click, with where it happened and the click id the ad server gave it.
 */
public class ClickReportEvent extends AdTag {
    public final TouchInfo touchInfo;
    public final String clickId;

    public ClickReportEvent(String name, TouchInfo touchInfo, String clickId) {
        super(name);
        this.touchInfo = touchInfo;
        this.clickId = clickId;
    }

    public TouchInfo getTouchInfo() {
        return touchInfo;
    }

    public String getClickId() {
        return clickId;
    }
}
