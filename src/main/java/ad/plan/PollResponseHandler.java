package ad.plan;

import org.json.JSONObject;

import app.sdk.api.Result2;

/**
 * Takes the polling answer as the new ad config; a failed or unreadable answer keeps the old one.
 */
public class PollResponseHandler implements Result2.ResultCallback<String> {

    @Override
    public void onSuccess(Result2<String> result) {
        try {
            AdPollingConfig.getInstance().update(new JSONObject(result.result));
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onFailure(Result2<String> result) {
    }
}
