// Stand-in for the app's own servers (control and polling config, ad server, reports, speed test, files): one small
// HTTP server on loopback. GET serves the files under stubs/data by path; every request is kept, with its body, for a
// test or the start to read; a route that does more work from its request is registered with route().
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class StandInServer {

    /** One request as it came in. */
    public static final class Request {
        public final String method;
        public final String path;
        public final String query;
        public final byte[] body;
        /** The request's headers, by lower-case name. */
        public final Map<String, String> headers = new java.util.HashMap<>();

        Request(String method, String path, String query, byte[] body) {
            this.method = method;
            this.path = path;
            this.query = query == null ? "" : query;
            this.body = body;
        }

        public String bodyText() {
            return new String(body, java.nio.charset.StandardCharsets.UTF_8);
        }

        /** A parameter of the query string or of a form body, URL-decoded; null when absent. */
        public String param(String name) {
            for (String source : new String[]{query, bodyText()}) {
                for (String pair : source.split("&")) {
                    int eq = pair.indexOf('=');
                    if (eq > 0 && pair.substring(0, eq).equals(name)) {
                        return java.net.URLDecoder.decode(pair.substring(eq + 1), java.nio.charset.StandardCharsets.UTF_8);
                    }
                }
            }
            return null;
        }
    }

    /** What a route answers. */
    public static final class Response {
        public final int status;
        public final String contentType;
        public final byte[] body;
        /** Headers to send besides Content-Type (Location, Content-Range ...). */
        public final Map<String, String> headers = new LinkedHashMap<>();

        public Response(int status, String contentType, byte[] body) {
            this.status = status;
            this.contentType = contentType;
            this.body = body;
        }

        public static Response json(String json) {
            return new Response(200, "application/json; charset=utf-8", json.getBytes(java.nio.charset.StandardCharsets.UTF_8));
        }
    }

    public interface Route {
        Response answer(Request request) throws IOException;
    }

    private static StandInServer running;

    private final HttpServer http;
    private final File data;
    private final Map<String, Route> routes = new LinkedHashMap<>();
    private final List<Request> received = new ArrayList<>();

    private StandInServer(File data) throws IOException {
        this.data = data;
        // the port of an "app.server" already set (the tests set one before the app starts), else any free one
        String preset = System.getProperty("app.server", "");
        int port = preset.matches("http://127\\.0\\.0\\.1:\\d+") ? Integer.parseInt(preset.substring(preset.lastIndexOf(':') + 1)) : 0;
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stand-in-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /** Starts the server once per process and points the app's hosts at it (the "app.server" setting). */
    public static synchronized StandInServer start() throws IOException {
        if (running == null) {
            running = new StandInServer(new File("stubs/data"));
            Routes.install(running);
            running.http.start();
        }
        System.setProperty("app.server", running.baseUrl());
        return running;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** Routes are matched by path prefix, the longest first registered wins over a file. */
    public synchronized void route(String pathPrefix, Route route) {
        routes.put(pathPrefix, route);
    }

    /** The requests received so far whose path starts with the prefix. */
    public synchronized List<Request> received(String pathPrefix) {
        List<Request> list = new ArrayList<>();
        for (Request r : received) if (r.path.startsWith(pathPrefix)) list.add(r);
        return list;
    }

    private void handle(HttpExchange exchange) throws IOException {
        byte[] body;
        try (InputStream in = exchange.getRequestBody()) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            in.transferTo(out);
            body = out.toByteArray();
        }
        Request request = new Request(exchange.getRequestMethod(), exchange.getRequestURI().getPath(),
                exchange.getRequestURI().getRawQuery(), body);
        exchange.getRequestHeaders().forEach((k, v) -> request.headers.put(k.toLowerCase(), v.get(0)));
        Route route = null;
        String matched = "";
        synchronized (this) {
            received.add(request);
            for (Map.Entry<String, Route> e : routes.entrySet()) {
                if (request.path.startsWith(e.getKey()) && e.getKey().length() > matched.length()) {
                    matched = e.getKey();
                    route = e.getValue();
                }
            }
        }
        Response response;
        try {
            response = route != null ? route.answer(request) : file(request);
        } catch (RuntimeException e) {
            response = new Response(500, "text/plain", String.valueOf(e).getBytes());
        }
        exchange.getResponseHeaders().set("Content-Type", response.contentType);
        response.headers.forEach(exchange.getResponseHeaders()::set);
        exchange.sendResponseHeaders(response.status, response.body.length == 0 ? -1 : response.body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(response.body);
        }
    }

    /** A file under stubs/data for a GET; a request to any other path is only kept, and answered with an empty JSON object. */
    private Response file(Request request) throws IOException {
        File f = new File(data, request.path);
        if (f.isFile() && f.getCanonicalPath().startsWith(data.getCanonicalPath())) {
            String name = f.getName();
            String type = name.endsWith(".json") ? "application/json; charset=utf-8"
                    : name.endsWith(".png") ? "image/png"
                    : name.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : name.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
            return new Response(200, type, Files.readAllBytes(f.toPath()));
        }
        if ("GET".equals(request.method)) return new Response(404, "text/plain", new byte[0]);
        return Response.json("{}");
    }
}
