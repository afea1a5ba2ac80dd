package com.welreza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The user's report list, read from the report files in data/reports, and the user's photo lab
 * sets, from data/photolab.json.
 */
public class ReportsRoutes {

    private final BackendServer mServer;
    /** The user's reports, each a whole report file; a test may change the list. */
    public final List<JsonObject> reports = new ArrayList<>();
    /** The user's photo lab sets. */
    public final List<JsonObject> photoSets = new ArrayList<>();

    public ReportsRoutes(BackendServer server) {
        mServer = server;
    }

    void register() {
        try {
            String[] names = new File(BackendServer.DATA_DIR, "reports").list();
            Arrays.sort(names);
            for (String name : names) {
                reports.add(JsonParser.parseString(BackendServer.readData("reports/" + name)).getAsJsonObject());
            }
            for (JsonElement set : JsonParser.parseString(BackendServer.readData("photolab.json")).getAsJsonObject()
                    .getAsJsonArray("results")) {
                photoSets.add(set.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mServer.route("GET", "api/reports", this::list);
        mServer.route("GET", "api/photolab", this::photoLab);
    }

    private void list(BackendServer.Call call) throws IOException {
        JsonArray list = new JsonArray();
        synchronized (reports) {
            for (JsonObject report : reports) {
                JsonObject entry = new JsonObject();
                entry.add("id", report.get("id"));
                entry.add("title", report.get("title"));
                list.add(entry);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("reports", list);
        call.sendJson(200, answer.toString());
    }

    private void photoLab(BackendServer.Call call) throws IOException {
        JsonArray results = new JsonArray();
        synchronized (photoSets) {
            photoSets.forEach(results::add);
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        call.sendJson(200, answer.toString());
    }
}
