package com.welreza.backend;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for the app's backend: a small HTTP server on 127.0.0.1 at a free port, with only the
 * endpoints the app calls. Each feature registers its routes in {@link #BackendServer()}; state is
 * in memory and starts from the small data files in stubs/server/data.
 */
public class BackendServer {

    /** One endpoint: answers a request that came for its method and path. */
    public interface Route {
        void handle(Call call) throws IOException;
    }

    public static final File DATA_DIR = new File("stubs/server/data");

    public final Gson gson = new Gson();
    private final Map<String, Route> mRoutes = new LinkedHashMap<>();
    public final MysteryGiftRoutes mysteryGift = new MysteryGiftRoutes(this);
    public final BagelReportRoutes report = new BagelReportRoutes(this);
    public final DiscoverRoutes discover = new DiscoverRoutes(this);
    public final ReportsRoutes reports = new ReportsRoutes(this);
    public final VideoRoutes videoRoutes = new VideoRoutes(this);
    public final CoreRoutes core = new CoreRoutes(this);
    public final PhotoLabRoutes photoLab = new PhotoLabRoutes(this);
    private HttpServer mServer;

    public BackendServer() {
        core.register();
        mysteryGift.register();
        reports.register();
        new ReportRoutes(this).register();
        report.register();
        discover.register();
        videoRoutes.register();
        photoLab.register();
    }

    /** Adds a route for METHOD and a path under the root, such as "POST", "api/photolab". */
    public void route(String method, String path, Route route) {
        mRoutes.put(method + " /" + path, route);
    }

    public BackendServer start() throws IOException {
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        mServer.createContext("/", exchange -> {
            Call call = new Call(exchange);
            try {
                Route route = find(exchange.getRequestMethod(), exchange.getRequestURI().getPath(), call);
                if (route == null) {
                    call.send(404, "text/plain", "no such endpoint".getBytes(StandardCharsets.UTF_8));
                } else {
                    route.handle(call);
                }
            } catch (RuntimeException | IOException e) {
                call.send(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
            } finally {
                exchange.close();
            }
        });
        mServer.start();
        return this;
    }

    /** Exact paths first; a route ending in "*" takes the rest of the path as {@link Call#tail}. */
    private Route find(String method, String path, Call call) {
        Route route = mRoutes.get(method + " " + path);
        if (route != null) {
            return route;
        }
        for (Map.Entry<String, Route> entry : mRoutes.entrySet()) {
            String key = entry.getKey();
            if (key.endsWith("*") && (method + " " + path).startsWith(key.substring(0, key.length() - 1))) {
                call.tail = path.substring(key.length() - 1 - method.length() - 1);
                return entry.getValue();
            }
        }
        return null;
    }

    public void stop() {
        if (mServer != null) {
            mServer.stop(0);
        }
    }

    /** The root URL the app's Environment is pointed at, ending in "/". */
    public String rootUrl() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + "/";
    }

    public static String readData(String name) throws IOException {
        return new String(Files.readAllBytes(new File(DATA_DIR, name).toPath()), StandardCharsets.UTF_8);
    }

    public static void log(String message) {
        System.out.println("[backend] " + message);
    }

    /** One request and its answer. */
    public class Call {
        public final HttpExchange exchange;
        public String tail = "";
        private byte[] mBody;

        Call(HttpExchange exchange) {
            this.exchange = exchange;
        }

        public byte[] body() throws IOException {
            if (mBody == null) {
                try (InputStream in = exchange.getRequestBody()) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    in.transferTo(out);
                    mBody = out.toByteArray();
                }
            }
            return mBody;
        }

        public String bodyText() throws IOException {
            return new String(body(), StandardCharsets.UTF_8);
        }

        public JsonElement json() throws IOException {
            return JsonParser.parseString(bodyText());
        }

        /** The parts of a multipart/form-data body by field name. */
        public Map<String, byte[]> parts() throws IOException {
            Map<String, byte[]> parts = new LinkedHashMap<>();
            String type = header("Content-Type");
            if (type == null || !type.contains("boundary=")) {
                return parts;
            }
            byte[] boundary = ("--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", ""))
                    .getBytes(StandardCharsets.ISO_8859_1);
            byte[] body = body();
            int start = indexOf(body, boundary, 0);
            while (start >= 0) {
                int headersStart = start + boundary.length + 2;
                int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), headersStart);
                int next = indexOf(body, boundary, headersStart);
                if (headersEnd < 0 || next < 0) {
                    break;
                }
                String headers = new String(body, headersStart, headersEnd - headersStart, StandardCharsets.ISO_8859_1);
                int nameAt = headers.indexOf("name=\"");
                if (nameAt >= 0) {
                    String name = headers.substring(nameAt + 6, headers.indexOf('"', nameAt + 6));
                    byte[] content = new byte[next - 2 - (headersEnd + 4)];
                    System.arraycopy(body, headersEnd + 4, content, 0, content.length);
                    parts.put(name, content);
                }
                start = next;
            }
            return parts;
        }

        private int indexOf(byte[] data, byte[] pattern, int from) {
            outer:
            for (int i = from; i <= data.length - pattern.length; i++) {
                for (int j = 0; j < pattern.length; j++) {
                    if (data[i + j] != pattern[j]) {
                        continue outer;
                    }
                }
                return i;
            }
            return -1;
        }

        public String header(String name) {
            return exchange.getRequestHeaders().getFirst(name);
        }

        /** A query parameter, or null. */
        public String query(String name) {
            String query = exchange.getRequestURI().getRawQuery();
            if (query == null) {
                return null;
            }
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                if (kv[0].equals(name)) {
                    return kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "";
                }
            }
            return null;
        }

        public void send(int status, String contentType, byte[] bytes) throws IOException {
            exchange.getResponseHeaders().set("Content-Type", contentType);
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            if (bytes.length > 0) {
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(bytes);
                }
            }
        }

        public void sendJson(int status, Object body) throws IOException {
            String json = body instanceof String ? (String) body : gson.toJson(body);
            send(status, "application/json", json.getBytes(StandardCharsets.UTF_8));
        }
    }
}
