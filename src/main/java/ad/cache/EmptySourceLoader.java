/*
 * Loader that always fails.
 */
package ad.cache;

import android.content.Context;

import app.ad.listener.AdLoader;
import app.ad.listener.AdResultCallback;
import app.sdk.api.AppEnvironmentWrapper;

/**
 * 空数据源处理.
 */
public class EmptySourceLoader implements AdLoader {

	@Override
	public void load(final Context context, final RequestContext requestContext,
			final AdResultCallback callback) {
		// The failure is posted to the main handler, so the callback runs later on that handler's
		// thread and never inside load; it receives AdException code 7 with the message "empty
		// source".
		AppEnvironmentWrapper.defaultInstance.getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				callback.onFailure(new AdException(7, "empty source"));
			}
		});
	}

}
