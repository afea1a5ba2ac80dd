package com.welreza.bakery;

import com.google.gson.JsonObject;
import com.welreza.enums.HttpMethod;
import com.welreza.models.Resource;
import com.welreza.models.enums.ResourceType;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The server calls a screen makes on the user's behalf. Both block, so call them off the main thread.
 */
public class RequestManager {

    public List<Resource> getResources(ResourceType type) throws IOException {
        // Locale.US keeps the lowercase name independent of the device language; a type FOO asks
        // for "?type=foo". Nothing is cached.
        Resource[] resources = (Resource[]) ApiClient.request(ApiClient.baseUrl + "resources?type="
                + type.name().toLowerCase(Locale.US), HttpMethod.GET, null, Resource[].class, true);
        // The list is fixed-size and backed by the array: it cannot be added to or removed from.
        return Arrays.asList(resources);
    }

    /** Reports a bagel for a reason; the server also ends the connection if there is one. */
    public void reportBagel(String bagelId, String reasonKey, boolean isConnected) throws IOException {
        JsonObject body = new JsonObject();
        body.addProperty("bagel_id", bagelId);
        body.addProperty("reason", reasonKey);
        body.addProperty("is_connected", isConnected);
        // The answer is parsed but not returned; a non-2xx answer throws.
        ApiClient.request(ApiClient.baseUrl + "report_bagel", HttpMethod.POST, body.toString(), JsonObject.class, true);
    }
}
