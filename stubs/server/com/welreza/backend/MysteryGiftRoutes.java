package com.welreza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Random;

/**
 * The profile's bean balance, the price list, the mystery gift purchase and the gift icons.
 */
public class MysteryGiftRoutes {

    private final BackendServer mServer;
    public int beans;
    public boolean heightUnitMetric;
    public JsonArray prices;
    public JsonArray gifts;
    public Random random = new Random();
    /** The id the last purchase won, or null. */
    public String lastWinner;

    public MysteryGiftRoutes(BackendServer server) {
        mServer = server;
    }

    void register() {
        try {
            JsonObject data = JsonParser.parseString(BackendServer.readData("mystery_gift.json")).getAsJsonObject();
            beans = data.get("bean_count").getAsInt();
            prices = data.getAsJsonArray("prices");
            gifts = data.getAsJsonArray("gifts");
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mServer.route("GET", "api/profile", this::profile);
        mServer.route("GET", "api/prices", call -> {
            JsonObject answer = new JsonObject();
            answer.add("prices", prices);
            call.sendJson(200, answer.toString());
        });
        mServer.route("POST", "api/mystery_gift", this::buy);
        mServer.route("GET", "content/gift_icons/*", call -> call.send(200, "image/png",
                Files.readAllBytes(new File(BackendServer.DATA_DIR, "gift_icons/" + new File(call.tail).getName()).toPath())));
    }

    private synchronized void profile(BackendServer.Call call) throws IOException {
        JsonObject answer = new JsonObject();
        answer.addProperty("bean_count", beans);
        answer.addProperty("height_unit_metric", heightUnitMetric);
        call.sendJson(200, answer.toString());
    }

    private synchronized void buy(BackendServer.Call call) throws IOException {
        int cost = 0;
        for (JsonElement price : prices) {
            if (price.getAsJsonObject().get("item_id").getAsString().equals("mystery_gift")) {
                cost = price.getAsJsonObject().get("bean_cost").getAsInt();
            }
        }
        if (beans < cost) {
            BackendServer.log("mystery gift refused: " + beans + " beans, price " + cost);
            call.sendJson(402, "{\"error\":\"not enough beans\"}");
            return;
        }
        JsonArray answerGifts = new JsonArray();
        for (JsonElement element : gifts) {
            JsonObject gift = element.getAsJsonObject().deepCopy();
            gift.addProperty("image_url", mServer.rootUrl() + "content/" + gift.get("image_url").getAsString());
            answerGifts.add(gift);
        }
        JsonObject winner = gifts.get(random.nextInt(gifts.size())).getAsJsonObject();
        lastWinner = winner.get("store_item_id").getAsString();
        beans -= cost;
        String name = winner.get("display_name").getAsString();
        if (name.toLowerCase().contains("bean")) {
            beans += Integer.parseInt(name.replaceAll("\\D+", ""));
        }
        BackendServer.log("mystery gift won " + lastWinner + " for " + cost + " beans; " + beans + " left");
        JsonObject answer = new JsonObject();
        answer.add("gifts", answerGifts);
        answer.addProperty("winning_store_item_id", lastWinner);
        call.sendJson(200, answer.toString());
    }
}
