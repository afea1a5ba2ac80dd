package com.welreza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Photo lab rating: other users' sets (data/photorater.json) and the user's own uploads
 * (CoreRoutes.uploadedSets) to rate, votes, flags, and the photos under content/photorater/.
 * The "rater" query parameter names the rater; without it (as the app calls) it is the user, "me".
 */
public class PhotoLabRoutes {

    private static final String ME = "me";
    private final BackendServer mServer;
    /** Sets by id: owner, flagged, and the two photos with their vote counts. */
    public final Map<String, JsonObject> sets = new LinkedHashMap<>();
    /** The ids of the sets each rater voted on. */
    public final Map<String, Set<String>> votes = new HashMap<>();

    public PhotoLabRoutes(BackendServer server) {
        mServer = server;
    }

    void register() {
        try {
            for (JsonElement set : JsonParser.parseString(BackendServer.readData("photorater.json")).getAsJsonArray()) {
                sets.put(set.getAsJsonObject().get("id").getAsString(), set.getAsJsonObject());
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mServer.route("GET", "api/photorater", this::list);
        mServer.route("PUT", "api/photorater/*", this::vote);
        mServer.route("POST", "api/photorater/*", this::flag);
        mServer.route("GET", "content/photorater/*", this::photo);
    }

    private static String rater(BackendServer.Call call) {
        String rater = call.query("rater");
        return rater == null ? ME : rater;
    }

    private synchronized void list(BackendServer.Call call) throws IOException {
        synchronized (mServer.core.uploadedSets) {
            for (String id : mServer.core.uploadedSets.keySet()) {
                if (!sets.containsKey(id)) {
                    JsonObject set = JsonParser.parseString("{'owner':'me','photos':[{'id':'" + id + "a','count':0},{'id':'"
                            + id + "b','count':0}]}").getAsJsonObject();
                    set.addProperty("id", id);
                    for (JsonElement photo : set.getAsJsonArray("photos")) {
                        photo.getAsJsonObject().addProperty("url", "photorater/" + photo.getAsJsonObject().get("id").getAsString());
                    }
                    sets.put(id, set);
                }
            }
        }
        String rater = rater(call);
        Set<String> voted = votes.getOrDefault(rater, Set.of());
        JsonArray results = new JsonArray();
        for (JsonObject set : sets.values()) {
            if (!set.get("owner").getAsString().equals(rater) && !voted.contains(set.get("id").getAsString())
                    && !set.has("flagged")) {
                results.add(set);
            }
        }
        JsonObject answer = new JsonObject();
        answer.add("results", results);
        call.sendJson(200, answer.toString());
    }

    /** A vote for one photo of the set; every third vote of a rater earns 5 beans. */
    private synchronized void vote(BackendServer.Call call) throws IOException {
        JsonObject set = sets.get(call.tail);
        String photoId = call.json().getAsJsonObject().get("photo_id").getAsString();
        Set<String> voted = votes.computeIfAbsent(rater(call), rater -> new HashSet<>());
        if (set == null || voted.contains(call.tail)) {
            call.sendJson(set == null ? 404 : 409, "{\"error\":\"no vote on this set\"}");
            return;
        }
        for (JsonElement photo : set.getAsJsonArray("photos")) {
            JsonObject entry = photo.getAsJsonObject();
            if (entry.get("id").getAsString().equals(photoId)) {
                entry.addProperty("count", entry.get("count").getAsInt() + 1);
                voted.add(call.tail);
                BackendServer.log("vote for " + photoId + " by " + rater(call) + ": " + set.get("photos"));
                call.sendJson(200, "{\"beans\":" + (voted.size() % 3 == 0 ? 5 : 0) + "}");
                return;
            }
        }
        call.sendJson(404, "{\"error\":\"no such photo\"}");
    }

    /** POST api/photorater/ID/flag: the set is reported and no longer rated. */
    private synchronized void flag(BackendServer.Call call) throws IOException {
        JsonObject set = call.tail.endsWith("/flag") ? sets.get(call.tail.substring(0, call.tail.length() - 5)) : null;
        if (set == null) {
            call.sendJson(404, "{\"error\":\"no such set\"}");
            return;
        }
        set.addProperty("flagged", true);
        BackendServer.log("set " + set.get("id").getAsString() + " flagged by " + rater(call));
        call.sendJson(200, "{}");
    }

    /** An uploaded photo (set id and a or b) or one of data/images. */
    private void photo(BackendServer.Call call) throws IOException {
        String name = new File(call.tail).getName();
        byte[][] upload;
        synchronized (mServer.core.uploadedSets) {
            upload = mServer.core.uploadedSets.get(name.substring(0, name.length() - 1));
        }
        File image = new File(BackendServer.DATA_DIR, "images/" + name);
        if (upload != null) {
            call.send(200, "image/jpeg", upload[name.endsWith("a") ? 0 : 1]);
        } else if (image.isFile()) {
            call.send(200, "image/png", Files.readAllBytes(image.toPath()));
        } else {
            call.send(404, "text/plain", new byte[0]);
        }
    }
}
