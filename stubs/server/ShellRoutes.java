// Stand-in for the app's control-config (polling) server and its H5 rule pages: /polling/config answers the control
// config of stubs/data/shell/control.json to a request that names its app and device; /html/rule/NAME.html serves
// stubs/data/shell/rule/NAME.html.
package server;

import java.io.File;
import java.nio.file.Files;

final class ShellRoutes {
    private ShellRoutes() {
    }

    static void install(StandInServer server) {
        server.route("/polling/config", request -> {
            if (isEmpty(request.param("app_id")) || isEmpty(request.param("device_id"))) {
                return new StandInServer.Response(400, "text/plain", "app_id and device_id required".getBytes());
            }
            return StandInServer.Response.json(new String(Files.readAllBytes(new File("stubs/data/shell/control.json").toPath()), "UTF-8"));
        });
        server.route("/html/rule/", request -> {
            File page = new File("stubs/data/shell/rule", new File(request.path).getName());
            if (!page.isFile()) return new StandInServer.Response(404, "text/plain", new byte[0]);
            return new StandInServer.Response(200, "text/html; charset=utf-8", Files.readAllBytes(page.toPath()));
        });
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }
}
