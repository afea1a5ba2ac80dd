package com.welreza.bakery;

import com.welreza.enums.HttpMethod;
import com.welreza.models.Resource;
import com.welreza.models.enums.ResourceType;
import com.welreza.util.Logger;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * The key/value lists the server hands out, each fetched once.
 */
public class ResourceManager {

    private final Map<ResourceType, List<Resource>> mResources = new EnumMap<>(ResourceType.class);

    /** The list of that type; fetched first (blocking) when not held yet, empty if that fails. */
    public synchronized List<Resource> getResourcesOfType(ResourceType type) {
        // Only successful fetches are stored, so a failure is retried on the next call. The fetch
        // holds the lock, so calls for every type wait on it.
        if (!mResources.containsKey(type)) {
            try {
                Resource[] resources = (Resource[]) ApiClient.request(ApiClient.baseUrl + "resources?type="
                        + type.name().toLowerCase(Locale.US), HttpMethod.GET, null, Resource[].class, true);
                // Every caller gets this same fixed-size list.
                mResources.put(type, Arrays.asList(resources));
            } catch (IOException e) {
                Logger.error("ResourceManager", type + " not fetched: " + e);
                // A new empty list that is not stored.
                return new ArrayList<>();
            }
        }
        return mResources.get(type);
    }
}
