// Stand-in for the speed-test server: /speedtest/download?size=N answers N bytes, /speedtest/upload takes the body
// and answers how many bytes it got.
package server;

final class SpeedTestRoutes {
    private static final int MAX_BYTES = 64 * 1024 * 1024;

    private SpeedTestRoutes() {
    }

    static void install(StandInServer server) {
        server.route("/speedtest/download", request -> {
            int size = Math.min(MAX_BYTES, Math.max(0, Integer.parseInt(request.param("size"))));
            byte[] body = new byte[size];
            for (int i = 0; i < size; i++) body[i] = (byte) i;
            return new StandInServer.Response(200, "application/octet-stream", body);
        });
        server.route("/speedtest/upload", request -> StandInServer.Response.json("{\"received\":" + request.body.length + "}"));
    }
}
