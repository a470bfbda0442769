// Stand-in for the ad SDK's own servers: the cloud control config with the plan of every slot (stubs/data/ad/cloudctrl.json),
// the own ad server's DSP and union APIs answering with ads built from the request (tag id, count, slot) and the creatives
// of stubs/data/ad/ads.json (a video ad's video served from stubs/data/reward), the tracking pings and union reports of those
// ads (their download and deep-link events too), and the landing pages; reports are kept by the server.
package server;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import org.json.JSONArray;
import org.json.JSONObject;

final class AdRoutes {
    private static final AtomicInteger requests = new AtomicInteger();

    private AdRoutes() {
    }

    static void install(StandInServer server) {
        server.route("/sdk/cloudctrl", request -> StandInServer.Response.json(read("cloudctrl.json")));
        server.route("/sdk/dsp", request -> StandInServer.Response.json(ads(server, request, false)));
        server.route("/sdk/union", request -> StandInServer.Response.json(ads(server, request, true)));
        server.route("/ad/track/", request -> StandInServer.Response.json("{}"));
        server.route("/ad/landing/", request -> new StandInServer.Response(200, "text/html; charset=utf-8",
                ("<html><body>" + request.path + "</body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    private static String read(String name) throws IOException {
        return new String(Files.readAllBytes(new File("stubs/data/ad", name).toPath()), StandardCharsets.UTF_8);
    }

    /**
     * Up to adcount ads of the request's tag id; an unknown tag gets error 20001 and no ads.
     */
    private static String ads(StandInServer server, StandInServer.Request request, boolean union) throws IOException {
        try {
            return build(server, request, union);
        } catch (org.json.JSONException e) {
            throw new IOException(e);
        }
    }

    private static String build(StandInServer server, StandInServer.Request request, boolean union)
            throws IOException, org.json.JSONException {
        String base = server.baseUrl();
        String tag = request.param("tagid");
        String slot = request.param("pgtype");
        JSONArray creatives = new JSONObject(read("ads.json")).optJSONArray(tag == null ? "" : tag);
        JSONObject answer = new JSONObject();
        JSONArray data = new JSONArray();
        if (creatives == null) {
            answer.put("code", 20001).put("msg", "no ad for tagid " + tag);
        } else {
            int count = Math.max(1, parseInt(request.param("adcount")));
            String requestId = slot + "-" + requests.incrementAndGet();
            for (int i = 0; i < count && i < creatives.length(); i++) {
                JSONObject c = creatives.getJSONObject(i);
                String advId = String.valueOf(c.getInt("price"));
                String track = base + "/ad/track/%s?adv=" + advId + "&pg=" + slot;
                JSONObject ad = new JSONObject()
                        .put("adv_id", advId).put("requestid", requestId).put("adstyle", c.getInt("adstyle"))
                        .put("title", c.getString("title")).put("description", c.getString("description"))
                        .put("desc", c.getString("description")).put("source", c.getString("source"))
                        .put("landpageurl", base + c.getString("landpage")).put("url", base + c.getString("landpage"))
                        .put("cornermark", "").put("deeplink", c.optString("deeplink")).put("cachetime", 3600).put("pricetag", advId)
                        .put("iconurl", c.has("icon") ? base + "/ad/img/" + c.getString("icon") : "")
                        .put("imagesinfo", new JSONArray().put(new JSONObject()
                                .put("imageurl", base + "/ad/img/" + c.getString("image"))
                                .put("imagewidth", c.getInt("width")).put("imageheight", c.getInt("height"))))
                        .put("showrep", new JSONArray().put(String.format(track, "show")))
                        .put("clickrep", new JSONArray().put(String.format(track, "click") + "&x=__DOWN_X__&y=__DOWN_Y__"))
                        .put("loadrep", new JSONArray().put(String.format(track, "load")))
                        .put("unexposedrep", new JSONArray().put(String.format(track, "unexposed")
                                + "&ts=__TS__&cause=__UNEXPOSED_CAUSE__"));
                JSONObject events = new JSONObject();
                for (String event : new String[]{"1000", "1001", "1002", "1003", "2000", "2001", "2002", "2003"}) {
                    events.put(event, new JSONArray().put(String.format(track, "event") + "&id=" + event));
                }
                ad.put("tracking_event", events);
                if (union) {
                    // the union report and the ad's own pings are sent by the client
                    ad.put("reporturl", String.format(track, "report")).put("isclientreport", "1");
                }
                if (c.has("apk")) {
                    ad.put("downloadinfo", new JSONObject().put("apkname", c.getString("apkname"))
                            .put("downloadurl", base + "/download/" + c.getString("apk")));
                    ad.put("isdownload", "1").put("downloadurl", base + "/download/" + c.getString("apk"));
                }
                if (c.has("video")) {
                    JSONObject video = new JSONObject(c.getJSONObject("video").toString());
                    ad.put("videoinfo", video.put("videourl", base + video.getString("videourl"))
                            .put("iconurl", ad.getString("iconurl")));
                }
                data.put(ad);
            }
            answer.put("code", 0).put("msg", "ok");
        }
        if (union) {
            answer.put("callback_params", "slot=" + slot);
        } else {
            answer.put("passback", "slot=" + slot);
        }
        return answer.put("data", data).toString();
    }

    private static int parseInt(String value) {
        try {
            return Integer.parseInt(value);
        } catch (Exception e) {
            return 1;
        }
    }
}
