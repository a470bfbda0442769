// Stand-in for the download ads' APK host and click-id resolver: serves the APKs under stubs/data/download with Range
// resume (206), follows the ad's redirect chains (/download/hop/<n>/<file>), serves a cut-off copy of a file
// (/download/truncated/<file>) and resolves a click URL to {"ret":0,"data":{"dstlink","clickid"}}.
package server;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;

final class DownloadRoutes {
    private DownloadRoutes() {
    }

    static void install(StandInServer server) {
        server.route("/download/", request -> {
            String rest = request.path.substring("/download/".length());
            if (rest.startsWith("hop/")) {
                String[] parts = rest.split("/", 3);
                int left = Integer.parseInt(parts[1]) - 1;
                StandInServer.Response moved = new StandInServer.Response(302, "text/plain", new byte[0]);
                moved.headers.put("Location", server.baseUrl() + "/download/" + (left > 0 ? "hop/" + left + "/" : "") + parts[2]);
                return moved;
            }
            if (rest.equals("click")) {
                // The click id is made from the touch point the app put into the URL.
                String clickId = "clk" + Integer.toHexString((request.param("down_x") + ":" + request.param("down_y")).hashCode());
                return StandInServer.Response.json("{\"ret\":0,\"data\":{\"dstlink\":\"" + server.baseUrl() + "/download/"
                        + request.param("dst") + "\",\"clickid\":\"" + clickId + "\"}}");
            }
            boolean truncated = rest.startsWith("truncated/");
            File file = new File("stubs/data/download", truncated ? rest.substring("truncated/".length()) : rest);
            if (!file.isFile()) {
                return new StandInServer.Response(404, "text/plain", new byte[0]);
            }
            byte[] bytes = read(file);
            if (truncated) {
                bytes = Arrays.copyOf(bytes, bytes.length / 2);
            }
            String range = request.headers.get("range");
            if (range == null || !range.startsWith("bytes=")) {
                return new StandInServer.Response(200, "application/vnd.android.package-archive", bytes);
            }
            int from = Integer.parseInt(range.substring("bytes=".length(), range.indexOf('-')));
            StandInServer.Response part = new StandInServer.Response(206, "application/vnd.android.package-archive",
                    Arrays.copyOfRange(bytes, from, bytes.length));
            part.headers.put("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
            return part;
        });
    }

    private static byte[] read(File file) throws IOException {
        return Files.readAllBytes(file.toPath());
    }
}
