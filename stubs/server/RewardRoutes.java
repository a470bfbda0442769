// Stand-in for the own ad server's video ad route: answers a request with up to its adcount ads from
// stubs/data/reward/ads.json, each with its request id and with the ad's paths (video, icon, images, landing page) made
// into addresses on this server. The video file itself and the landing page are served from stubs/data/reward.
package server;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

final class RewardRoutes {
    private RewardRoutes() {
    }

    static void install(StandInServer server) {
        server.route("/sdk/dsp", request -> {
            try {
                return StandInServer.Response.json(answer(server, request).toString());
            } catch (JSONException e) {
                return new StandInServer.Response(400, "text/plain", String.valueOf(e).getBytes());
            }
        });
    }

    private static JSONObject answer(StandInServer server, StandInServer.Request request) throws java.io.IOException, JSONException {
        JSONArray ads = new JSONObject(new String(Files.readAllBytes(new File("stubs/data/reward/ads.json").toPath()), "UTF-8"))
                .getJSONArray("ads");
        String count = request.param("adcount");
        int wanted = count == null || count.isEmpty() ? 1 : Integer.parseInt(count);
        String requestId = "req-" + Integer.toHexString((request.path + request.query + request.bodyText()).hashCode());
        JSONArray data = new JSONArray();
        for (int i = 0; i < ads.length() && data.length() < wanted; i++) {
            JSONObject ad = new JSONObject(ads.getJSONObject(i).toString());
            ad.put("requestid", requestId);
            ad.put("landpageurl", server.baseUrl() + ad.getString("landpageurl"));
            JSONObject video = ad.getJSONObject("videoinfo");
            video.put("videourl", server.baseUrl() + video.getString("videourl"));
            video.put("iconurl", server.baseUrl() + video.getString("iconurl"));
            JSONArray images = ad.getJSONArray("imagesinfo");
            for (int k = 0; k < images.length(); k++) {
                JSONObject image = images.getJSONObject(k);
                image.put("imageurl", server.baseUrl() + image.getString("imageurl"));
            }
            data.put(ad);
        }
        return new JSONObject().put("code", data.length() > 0 ? 0 : 1).put("msg", data.length() > 0 ? "ok" : "no ad")
                .put("passback", requestId).put("data", data);
    }
}
