package com.welreza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

/**
 * The discover filters (read and save) and the degree list they choose from.
 */
public class DiscoverRoutes {

    private final BackendServer mServer;
    public JsonArray degrees;
    public JsonObject filters;

    public DiscoverRoutes(BackendServer server) {
        mServer = server;
    }

    void register() {
        try {
            degrees = JsonParser.parseString(BackendServer.readData("discover_degrees.json")).getAsJsonArray();
            filters = JsonParser.parseString(BackendServer.readData("discover_filters.json")).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mServer.route("GET", "api/resources", call -> {
            String type = call.query("type");
            JsonArray list = "discover_degrees".equals(type) ? degrees
                    : "report_reasons".equals(type) ? mServer.report.reasons : null;
            if (list != null) {
                call.sendJson(200, list.toString());
            } else {
                call.sendJson(404, "{\"error\":\"no such resource type\"}");
            }
        });
        mServer.route("GET", "api/discover/filters", call -> call.sendJson(200, filters.toString()));
        mServer.route("PUT", "api/discover/filters", this::save);
    }

    /** Keeps the filters unless they name a degree the list lacks. */
    private synchronized void save(BackendServer.Call call) throws IOException {
        JsonObject body = call.json().getAsJsonObject();
        JsonElement chosen = body.get("degrees");
        for (JsonElement key : chosen == null || chosen.isJsonNull() ? new JsonArray() : chosen.getAsJsonArray()) {
            boolean known = false;
            for (JsonElement degree : degrees) {
                known |= degree.getAsJsonObject().get("key").equals(key);
            }
            if (!known) {
                BackendServer.log("filters refused: unknown degree " + key);
                call.sendJson(400, "{\"error\":\"unknown degree\"}");
                return;
            }
        }
        filters = body;
        BackendServer.log("filters saved: " + body);
        call.sendJson(200, filters.toString());
    }
}
