/*
 * Response callback that does nothing on success or failure, the same as QuietStringListener.
 */
package ad.dsp.report;

import app.sdk.api.Result2;

public final class SilentStringListener implements Result2.ResultCallback<String> {

    @Override
    public void onFailure(Result2<String> response) {
    }

    @Override
    public void onSuccess(Result2<String> response) {
    }
}
