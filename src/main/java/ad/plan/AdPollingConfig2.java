/*
 * Single shared polling configuration holding the SDK environment and the KEY_ADV_POLLING_EXT
 * string resource, both read once in the constructor.
 */
package ad.plan;

import app.sdk.api.AppEnvironment;
import app.sdk.api.AppEnvironmentWrapper;

public class AdPollingConfig2 {

    public AppEnvironment sdkContext;
    public String extKey;

    public AdPollingConfig2(PollResponseHandler handler) {
        this.sdkContext = AppEnvironmentWrapper.defaultInstance;
        this.extKey = this.sdkContext.getStringRes(this.sdkContext.getAppContext(), "KEY_ADV_POLLING_EXT", null);
    }

    public static AdPollingConfig2 getInstance() {
        return ConfigHolder.instance;
    }

    public interface PollingCallback {
    }

    public static class ConfigHolder {
        /**
         * Built once, when the JVM first initializes ConfigHolder; the handler argument is passed
         * as null and is not stored.
         */
        public static AdPollingConfig2 instance = new AdPollingConfig2(null);
    }
}
