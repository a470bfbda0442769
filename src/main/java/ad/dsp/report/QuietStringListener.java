/*
 * Response callback that ignores both success and failure, for requests whose reply is never read.
 */
package ad.dsp.report;

import app.sdk.api.Result2;

public final class QuietStringListener implements Result2.ResultCallback<String> {

    @Override
    public void onFailure(Result2<String> response) {
    }

    @Override
    public void onSuccess(Result2<String> response) {
    }
}
