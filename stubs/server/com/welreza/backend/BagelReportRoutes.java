package com.welreza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The report reasons, bagel reports (which end a connection to the bagel) and the support chat page.
 */
public class BagelReportRoutes {

    private final BackendServer mServer;
    public JsonArray reasons;
    public final Set<String> bagels = new LinkedHashSet<>();
    /** Open connections: bagel id to connection id. */
    public final Map<String, String> connections = new LinkedHashMap<>();
    public final List<JsonObject> reports = new ArrayList<>();

    public BagelReportRoutes(BackendServer server) {
        mServer = server;
    }

    void register() {
        try {
            reasons = JsonParser.parseString(BackendServer.readData("report_reasons.json")).getAsJsonArray();
            JsonObject data = JsonParser.parseString(BackendServer.readData("connections.json")).getAsJsonObject();
            for (JsonElement bagel : data.getAsJsonArray("bagels")) {
                bagels.add(bagel.getAsString());
            }
            for (Map.Entry<String, JsonElement> entry : data.getAsJsonObject("connections").entrySet()) {
                connections.put(entry.getKey(), entry.getValue().getAsString());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mServer.route("POST", "api/report_bagel", this::report);
        mServer.route("GET", "chat/*", call -> call.send(200, "text/html", ("<html><body><h3>Welreza help</h3>"
                + "<p>Ask us anything.</p><form><input name=\"message\" placeholder=\"Type a message\">"
                + "<button>Send</button></form></body></html>").getBytes(StandardCharsets.UTF_8)));
    }

    private synchronized void report(BackendServer.Call call) throws IOException {
        JsonObject body = call.json().getAsJsonObject();
        String bagelId = body.get("bagel_id").getAsString();
        String reason = body.get("reason").getAsString();
        boolean known = false;
        for (JsonElement element : reasons) {
            known |= element.getAsJsonObject().get("key").getAsString().equals(reason);
        }
        if (!bagels.contains(bagelId) || !known) {
            BackendServer.log("report refused: bagel " + bagelId + ", reason " + reason);
            call.sendJson(400, "{\"error\":\"unknown bagel or reason\"}");
            return;
        }
        reports.add(body);
        BackendServer.log("report recorded: " + body);
        if (body.get("is_connected").getAsBoolean() && connections.containsKey(bagelId)) {
            BackendServer.log("connection " + connections.remove(bagelId) + " with " + bagelId + " removed");
        }
        call.sendJson(200, "{\"success\":true}");
    }
}
