/*
 * Stores the plugin version number in private SharedPreferences and updates the plugin over HTTP
 * with OkHttp. checkForUpdate sends the shipped and current versions to the server. When the
 * answer carries a higher version and a download URL, the jar is downloaded on OkHttp's callback
 * thread. The jar is accepted only if it opens as a zip with at least one entry. Either the new
 * version or the bad version is then stored before the caller is called back. One shared instance
 * holds the HTTP client.
 */
package com.talmetec.sdk.comm.plugin.update;

import android.content.Context;
import android.content.SharedPreferences;

import app.config.HostSetting;

import com.talmetec.sdk.comm.storage.PluginStorage;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipFile;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * The plugin version in use, and the update check: a newer version offered by the update server is
 * downloaded into its own folder and used from the next start. A download that is no readable jar
 * is recorded as the bad version -1000, which makes the next start roll back.
 */
public class PluginVersionStore {
    private static final String UPDATE_URL = "https://sdk.talmetec.example/sdk/plugin/update";
    private static final String SP_NAME = "talmetec_plugin";
    private static final String KEY_PLUGIN_VERSION = "plugin_version";
    private static final int BAD_VERSION = -1000;
    private static final PluginVersionStore instance = new PluginVersionStore();
    private final OkHttpClient client = new OkHttpClient();

    public static PluginVersionStore getInstance() {
        return instance;
    }

    /** The shipped version until an update has been saved. */
    public int getPluginVersion(Context context) {
        return sp(context).getInt(KEY_PLUGIN_VERSION, PluginStorage.getInstance().getSdkVersion());
    }

    public void saveCurrentVersion(Context context, int version) {
        // commit writes synchronously, so the stored version is on disk before any update callback
        // runs.
        sp(context).edit().putInt(KEY_PLUGIN_VERSION, version).commit();
    }

    public void rollbackToVersion(Context context, int version) {
        // A rollback only stores an older number; no files are touched.
        saveCurrentVersion(context, version);
    }

    /**
     * The server answers {"code":0,"data":{"version":N,"url":"..."}}; the callback gets 0 and the
     * new version once it is stored, or 1 and the reason.
     */
    public void checkForUpdate(final Context context, final PluginUpdateCallback callback) {
        // Read once, before the request; the answer is compared with this value, not with whatever
        // is stored when the answer arrives.
        final int current = getPluginVersion(context);
        // HttpUrl.get throws IllegalArgumentException for a malformed address, on the calling
        // thread and before any request is made.
        HttpUrl url = HttpUrl.get(HostSetting.url(UPDATE_URL)).newBuilder()
                .addQueryParameter("sdkver", String.valueOf(PluginStorage.getInstance().getSdkVersion()))
                .addQueryParameter("plgver", String.valueOf(current))
                .build();
        client.newCall(new Request.Builder().url(url).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Runs on an OkHttp background thread, as does onResponse.
                callback.callback(1, String.valueOf(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    JSONObject json = new JSONObject(response.body().string());
                    JSONObject data = json.optJSONObject("data");
                    int version = data == null ? 0 : data.optInt("version");
                    // A missing code is read as -1 and means no update. For example, with current
                    // at 12, an answer of version 13 with a url stores the jar in the folder for
                    // "13", while version 12 or lower means no update.
                    if (json.optInt("code", -1) != 0 || version <= current || data.optString("url").isEmpty()) {
                        callback.callback(1, "no update");
                        return;
                    }
                    File jar = new File(PluginStorage.getInstance().getUpdatePluginJarDir(context, String.valueOf(version)),
                            PluginStorage.getInstance().getPluginJarName());
                    // The download runs synchronously on this thread, and its failures reach the
                    // catch below.
                    download(data.optString("url"), jar);
                    if (isReadableJar(jar)) {
                        saveCurrentVersion(context, version);
                        callback.callback(0, version);
                    } else {
                        jar.delete();
                        saveCurrentVersion(context, BAD_VERSION);
                        callback.callback(1, "bad plugin " + version);
                    }
                } catch (Exception e) {
                    callback.callback(1, String.valueOf(e));
                } finally {
                    // The response is closed on every path, including the early return for no
                    // update.
                    response.close();
                }
            }
        });
    }

    private void download(String url, File dest) throws IOException {
        // Any non-2xx status becomes an IOException that carries the status code.
        try (Response response = client.newCall(new Request.Builder().url(url).build()).execute()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            try (InputStream in = response.body().byteStream(); OutputStream out = new FileOutputStream(dest)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) > 0) {
                    out.write(buffer, 0, n);
                }
            }
        }
    }

    private static boolean isReadableJar(File jar) {
        try (ZipFile zip = new ZipFile(jar)) {
            // A file that opens as a zip but has no entries still counts as unreadable.
            return zip.size() > 0;
        } catch (IOException e) {
            return false;
        }
    }

    private SharedPreferences sp(Context context) {
        return context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
    }
}
