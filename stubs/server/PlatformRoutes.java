// Stand-in for the platform servers: the anti-addiction server's socket address (the WebSocket peer that speaks the
// socket protocol runs where a test starts it, on OkHttp's mockwebserver) and the attribution server.
package server;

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
    }
}
