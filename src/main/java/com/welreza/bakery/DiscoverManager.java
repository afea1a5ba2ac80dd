package com.welreza.bakery;

import com.google.gson.Gson;
import com.welreza.enums.HttpMethod;
import com.welreza.feature.discover.filters.FilterSettings;
import com.welreza.util.Logger;

import java.io.IOException;

/**
 * The discover filters as last saved on the server.
 */
public class DiscoverManager {

    private static final String URL = "discover/filters";

    private FilterSettings mFilters;

    /** The saved filters; fetched first (blocking) when there are none yet, null if that fails. */
    public synchronized FilterSettings getFilters() {
        // A failed fetch leaves null, so the next call tries again. The fetch holds the lock, so
        // callers that come at the same time wait for a single request.
        if (mFilters == null) {
            try {
                mFilters = (FilterSettings) ApiClient.request(ApiClient.baseUrl + URL, HttpMethod.GET, null,
                        FilterSettings.class, true);
            } catch (IOException e) {
                Logger.error("DiscoverManager", "filters not fetched: " + e);
            }
        }
        return mFilters;
    }

    /** Saves the filters on the server and keeps what it answers; blocks, so call it off the main thread. */
    public void saveFilters(FilterSettings filters) throws IOException {
        // The request runs outside the lock, so getFilters callers are not held up while a save is
        // in flight; only storing the answer is synchronized.
        FilterSettings saved = (FilterSettings) ApiClient.request(ApiClient.baseUrl + URL, HttpMethod.PUT,
                new Gson().toJson(filters), FilterSettings.class, true);
        synchronized (this) {
            mFilters = saved;
        }
    }
}
