/*
 * Volley retry policy with no retries: the subclass's timeout applies to the single attempt, and
 * retry rethrows the error so the request fails at once.
 */
package network.policy;

import com.android.volley.VolleyError;

/**
 * The timeout of a request, tried once.
 */
public abstract class RetryPolicy implements com.android.volley.RetryPolicy {

    public abstract int getTimeout();

    @Override
    public int getCurrentTimeout() {
        return getTimeout();
    }

    @Override
    public int getCurrentRetryCount() {
        return 0;
    }

    @Override
    public void retry(VolleyError error) throws VolleyError {
        throw error;
    }
}
