package com.welreza.bakery;

import com.welreza.enums.HttpMethod;
import com.welreza.enums.PurchaseType;
import com.welreza.model.Price;

import java.io.IOException;
import java.util.EnumMap;
import java.util.Map;

/**
 * The bean prices of the store items, as the server last sent them.
 */
public class PurchaseManager {

    private final Map<PurchaseType, Price> mPrices = new EnumMap<>(PurchaseType.class);

    /**
     * Fetches the price list; blocks, so it runs off the main thread.
     */
    public void refreshPrices() throws IOException {
        Price[] prices = (Price[]) ApiClient.request(ApiClient.baseUrl + "prices", HttpMethod.GET, null, Price[].class, true);
        synchronized (mPrices) {
            for (Price price : prices) {
                PurchaseType type = PurchaseType.getPurchaseType(price.getStoreItemId());
                if (type != null) {
                    mPrices.put(type, price);
                }
            }
        }
    }

    /**
     * The price of the item, or null while none is known.
     */
    public Price getPrice(PurchaseType type) {
        synchronized (mPrices) {
            return mPrices.get(type);
        }
    }
}
