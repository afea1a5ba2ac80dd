package com.welreza.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * The referral redemption, the help FAQ under the content URL and the photo lab upload.
 */
public class CoreRoutes {

    private final BackendServer mServer;
    /** Referrals not yet redeemed, by sender, redeemer and validation code. */
    private final Map<String, JsonObject> mReferrals = new LinkedHashMap<>();
    /** Uploaded photo lab sets: id to the two images. */
    public final Map<String, byte[][]> uploadedSets = new LinkedHashMap<>();
    private final AtomicInteger mNextSetId = new AtomicInteger(1);

    public CoreRoutes(BackendServer server) {
        mServer = server;
    }

    void register() {
        try {
            for (JsonElement element : JsonParser.parseString(BackendServer.readData("referrals.json")).getAsJsonArray()) {
                JsonObject referral = element.getAsJsonObject();
                mReferrals.put(key(referral.get("sent_by_profile_id").getAsString(),
                        referral.get("redeem_profile_id").getAsString(),
                        referral.get("validation_code").getAsString()), referral);
            }
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        mServer.route("POST", "api/redeem_bagel", this::redeem);
        mServer.route("GET", "content/faqs.json", call -> call.sendJson(200, BackendServer.readData("faqs.json")));
        mServer.route("POST", "api/photolab", this::uploadPhotoLab);
    }

    private static String key(String sender, String redeemer, String code) {
        return sender + "|" + redeemer + "|" + code;
    }

    private void redeem(BackendServer.Call call) throws IOException {
        JsonObject body = call.json().getAsJsonObject();
        String sender = text(body, "sent_by_profile_id");
        String redeemer = text(body, "redeem_profile_id");
        String code = text(body, "validation_code");
        JsonObject answer = new JsonObject();
        JsonObject referral;
        synchronized (mReferrals) {
            referral = mReferrals.remove(key(sender, redeemer, code));
        }
        if (referral == null) {
            answer.addProperty("success", false);
            answer.addProperty("msg", "This referral can't be redeemed");
            BackendServer.log("redeem refused for " + redeemer + " from " + sender);
        } else {
            answer.addProperty("success", true);
            answer.addProperty("sender_first_name", referral.get("sender_first_name").getAsString());
            answer.addProperty("is_live", true);
            BackendServer.log("redeemed referral of " + sender + " for " + redeemer);
        }
        call.sendJson(200, answer.toString());
    }

    private static String text(JsonObject body, String name) {
        JsonElement value = body.get(name);
        return value == null || value.isJsonNull() ? null : value.getAsString();
    }

    private void uploadPhotoLab(BackendServer.Call call) throws IOException {
        Map<String, byte[]> parts = call.parts();
        byte[] imageA = parts.get("image_a");
        byte[] imageB = parts.get("image_b");
        if (imageA == null || imageB == null || imageA.length == 0 || imageB.length == 0) {
            call.sendJson(400, "{\"error\":\"image_a and image_b are required\"}");
            return;
        }
        String id = "set" + mNextSetId.getAndIncrement();
        synchronized (uploadedSets) {
            uploadedSets.put(id, new byte[][]{imageA, imageB});
        }
        BackendServer.log("photo lab set " + id + " stored: " + imageA.length + " and " + imageB.length + " bytes");
        JsonObject answer = new JsonObject();
        answer.addProperty("id", id);
        call.sendJson(200, answer.toString());
    }
}
