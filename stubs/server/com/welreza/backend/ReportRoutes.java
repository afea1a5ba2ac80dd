package com.welreza.backend;

import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One report by id (from data/reports/<id>.json), the images the reports name (data/images, under
 * the content URL), and the user's bagels.
 */
public class ReportRoutes {

    private final BackendServer mServer;
    /** Reports by id, as JSON text. */
    public final Map<String, String> reports = new LinkedHashMap<>();

    public ReportRoutes(BackendServer server) {
        mServer = server;
    }

    void register() {
        try {
            for (File file : new File(BackendServer.DATA_DIR, "reports").listFiles()) {
                String json = BackendServer.readData("reports/" + file.getName());
                reports.put(JsonParser.parseString(json).getAsJsonObject().get("id").getAsString(), json);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mServer.route("GET", "api/reports/*", call -> {
            String report = reports.get(call.tail);
            if (report == null) {
                call.sendJson(404, "{\"error\":\"no such report\"}");
            } else {
                call.sendJson(200, report);
            }
        });
        mServer.route("GET", "content/images/*", call -> {
            File image = new File(BackendServer.DATA_DIR, "images/" + new File(call.tail).getName());
            if (image.isFile()) {
                call.send(200, "image/png", Files.readAllBytes(image.toPath()));
            } else {
                call.send(404, "text/plain", new byte[0]);
            }
        });
        mServer.route("GET", "api/bagels", call -> call.sendJson(200, BackendServer.readData("bagels.json")));
    }
}
