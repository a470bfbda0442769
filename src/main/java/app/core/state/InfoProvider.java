package app.core.state;

import android.util.SparseArray;

import org.json.JSONArray;
import org.json.JSONObject;

import app.core.info.AppInfo;
import app.sdk.api.AppEnvironment;
import app.sdk.api.Result2;
import imageloader.request.StringRequest;

/**
 * The info records the server lists at the ext-info address, by id: info 1 holds the news refresh
 * interval, info 7 the order of the popup ad kinds. The list is fetched when built, and again on a
 * lookup while none has arrived.
 */
public class InfoProvider {
    public final SparseArray<AppInfo> infos = new SparseArray<>();
    public final AppEnvironment env;
    public boolean loading;

    public InfoProvider(AppEnvironment env) {
        this.env = env;
        fetch();
    }

    public final void fetch() {
        loading = true;
        env.setEventListener(new StringRequest(0, env.getExtInfoUrl(), new Result2.ResultCallback<String>() {
            @Override
            public void onSuccess(Result2<String> result) {
                parse(result.result);
                loading = false;
            }

            @Override
            public void onFailure(Result2<String> result) {
                loading = false;
            }
        }));
    }

    /**
     * Reads {"data":[{"id":7,"token":"4,1,2","version":0}, ...]}; a malformed answer keeps the
     * records already held.
     */
    public final void parse(String json) {
        try {
            JSONArray list = new JSONObject(json).getJSONArray("data");
            for (int i = 0; i < list.length(); i++) {
                JSONObject item = list.getJSONObject(i);
                infos.put(item.getInt("id"), new AppInfo(item.optString("token"), item.optInt("version")));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Returns null when the server listed no such record, or while the list has not arrived.
     */
    public AppInfo getInfo(int id) {
        if (infos.size() == 0 && !loading) {
            fetch();
        }
        return infos.get(id);
    }
}
