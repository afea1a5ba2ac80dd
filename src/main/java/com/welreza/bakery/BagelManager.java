package com.welreza.bakery;

import com.welreza.enums.HttpMethod;
import com.welreza.model.Bagel;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The user's bagels by id, as the server last sent them.
 */
public class BagelManager {

    private final Map<String, Bagel> mBagels = new HashMap<>();

    /**
     * Fetches the bagels; blocks, so it runs off the main thread.
     */
    public void refreshBagels() throws IOException {
        Bagel[] bagels = (Bagel[]) ApiClient.request(ApiClient.baseUrl + "bagels", HttpMethod.GET, null, Bagel[].class, true);
        // Entries are added or replaced, never removed. A bagel missing from a later answer keeps
        // its old entry.
        synchronized (mBagels) {
            for (Bagel bagel : bagels) {
                mBagels.put(bagel.getId(), bagel);
            }
        }
    }

    /**
     * The bagel with that id, or null when it isn't one of the user's.
     */
    public Bagel getBagel(String id) {
        synchronized (mBagels) {
            return mBagels.get(id);
        }
    }
}
