package com.welreza.bakery;

import android.app.Activity;

import com.google.gson.annotations.SerializedName;
import com.welreza.billing.BeanStore;
import com.welreza.enums.HttpMethod;
import com.welreza.enums.PurchaseType;
import com.welreza.model.Price;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * The bean prices of the store items, from the server, and the store that sells beans.
 */
public class PurchaseManager {

    private static final String BEANS_SKU = "beans";

    private final Map<String, Price> mPrices = new HashMap<>();
    private final BeanStore mStore = new BeanStore();

    /** The price last fetched, or null before the first fetch. */
    public synchronized Price getPrice(PurchaseType type) {
        // Prices are keyed by store item id.
        return mPrices.get(type.getItemId());
    }

    /** Fetches the price list; blocks, so call it off the main thread. */
    public void refreshPrices() throws IOException {
        PriceList list = (PriceList) ApiClient.request(ApiClient.baseUrl + "prices", HttpMethod.GET, null,
                PriceList.class, true);
        synchronized (this) {
            // Cleared and refilled under one lock, so getPrice never sees a half-built list. Items
            // missing from the new answer lose their price.
            mPrices.clear();
            for (Price price : list.mPrices) {
                mPrices.put(price.getItemId(), price);
            }
        }
    }

    /** Asks the store for beans; a paid purchase answers in the activity's onActivityResult. */
    public void purchaseBeans(Activity activity, int requestCode) {
        mStore.launchPurchaseFlow(activity, BEANS_SKU, requestCode);
    }

    /**
     * Only the "prices" array of the answer is read.
     */
    private static class PriceList {
        @SerializedName("prices")
        Price[] mPrices;
    }
}
