/*
 * Retry policy with a fixed timeout of 2000; the constructor ignores its config argument.
 */
package ad.plan;

import network.policy.RetryPolicy;

public class PollingRequestBase extends RetryPolicy {
    public PollingRequestBase(AdPollingConfig2 adPollingTaskConfig) {
    }

    /**
     * Returns a fixed timeout of 2000.
     */
    @Override
    public int getTimeout() {
        return 2000;
    }
}
