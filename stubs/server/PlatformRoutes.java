// Stand-in for the platform servers: the anti-addiction server's socket address (the WebSocket peer that speaks the
// socket protocol runs where a test starts it, on OkHttp's mockwebserver), the ad plugin's update server (versions
// listed in stubs/data/platform/plugin-versions.json, each served as the build's stand-in plugin jar) and the
// attribution server (installs' sources in stubs/data/platform/attribution.json).
package server;

import java.io.File;
import java.nio.file.Files;
import org.json.JSONArray;
import org.json.JSONObject;

public final class PlatformRoutes {
    /** The ws:// address of the running anti-addiction socket peer; null while none runs. */
    public static volatile String antiAddictionSocket;

    private PlatformRoutes() {
    }

    static void install(StandInServer server) {
        server.route("/antiaddiction/socket/address", request -> {
            String accid = request.param("accid");
            String socket = antiAddictionSocket;
            if (accid == null || accid.isEmpty() || socket == null) return StandInServer.Response.json("{\"code\":1,\"data\":{}}");
            return StandInServer.Response.json("{\"code\":0,\"data\":{\"url\":\"" + socket + "\"}}");
        });
        // the newest listed version above the client's, with the address of its jar
        server.route("/sdk/plugin/update", request -> {
            try {
                return pluginUpdate(server, Integer.parseInt(request.param("plgver")));
            } catch (org.json.JSONException e) {
                throw new java.io.IOException(e);
            }
        });
        // the install's source, looked up by the app's package among the recorded installs; none gives an empty data
        server.route("/sdk/attribution", request -> {
            try {
                JSONObject installs = new JSONObject(new String(Files.readAllBytes(new File("stubs/data/platform/attribution.json").toPath())));
                JSONObject source = installs.optJSONObject(String.valueOf(request.param("packagename")));
                return StandInServer.Response.json(new JSONObject().put("code", "0")
                        .put("data", source == null ? new JSONObject() : source).toString());
            } catch (org.json.JSONException e) {
                throw new java.io.IOException(e);
            }
        });
        server.route("/sdk/plugin/", request -> new StandInServer.Response(200, "application/java-archive",
                Files.readAllBytes(new File("target/plugin/assets", new File(request.path).getName()).toPath())));
    }

    private static StandInServer.Response pluginUpdate(StandInServer server, int current) throws java.io.IOException, org.json.JSONException {
        JSONArray versions = new JSONObject(new String(Files.readAllBytes(new File("stubs/data/platform/plugin-versions.json").toPath()))).getJSONArray("versions");
        JSONObject newest = null;
        for (int i = 0; i < versions.length(); i++) {
            JSONObject v = versions.getJSONObject(i);
            if (v.getInt("version") > current && (newest == null || v.getInt("version") > newest.getInt("version"))) newest = v;
        }
        if (newest == null) return StandInServer.Response.json("{\"code\":1,\"data\":{}}");
        String url = server.baseUrl() + "/sdk/plugin/" + newest.getInt("version") + "/" + newest.getString("file");
        return StandInServer.Response.json(new JSONObject().put("code", 0)
                .put("data", new JSONObject().put("version", newest.getInt("version")).put("url", url)).toString());
    }
}
