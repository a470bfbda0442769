// Stand-in for the scenes' servers: the SDK's ext-info list (stubs/data/scenes/extinfo.json) and the weather plugin's
// city card, which answers the weather of the city asked for (stubs/data/scenes/weather.json) as {"data": payload}
// with the payload Base64-encoded as the weather plugin's cipher stand-in reads it.
package server;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Base64;
import org.json.JSONObject;

public final class SceneRoutes {
    private SceneRoutes() {
    }

    static void install(StandInServer server) {
        server.route("/sdk/extinfo", request -> StandInServer.Response.json(read("extinfo.json")));
        server.route("/app-weather-plugin/data/cityCardWeather.data", request -> {
            try {
                JSONObject city = new JSONObject(read("weather.json")).optJSONObject(String.valueOf(request.param("city")));
                if (city == null) return new StandInServer.Response(404, "application/json", "{}".getBytes(StandardCharsets.UTF_8));
                String payload = Base64.getEncoder().encodeToString(city.toString().getBytes(StandardCharsets.UTF_8));
                return StandInServer.Response.json(new JSONObject().put("data", payload).toString());
            } catch (org.json.JSONException e) {
                throw new java.io.IOException(e);
            }
        });
    }

    private static String read(String name) throws java.io.IOException {
        return new String(Files.readAllBytes(new File("stubs/data/scenes", name).toPath()), StandardCharsets.UTF_8);
    }
}
