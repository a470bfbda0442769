package ad.plan;

import app.sdk.api.AppEnvironmentWrapper;

/**
 * Polls the ad config (the plans of every slot) from the cloud control URL.
 */
public class AdPollingRequester {

    public static class Holder {
        public static final AdPollingRequester INSTANCE = new AdPollingRequester();
    }

    public void request() {
        AdPollingConfig2 config = AdPollingConfig2.getInstance();
        AdPollingRequest request = new AdPollingRequest(config, 1,
                AppEnvironmentWrapper.defaultInstance.getCloudCtrlUrl(), new PollResponseHandler());
        request.setRetryPolicy(new PollingRequestBase(config));
        AppEnvironmentWrapper.defaultInstance.setEventListener(request);
    }
}
