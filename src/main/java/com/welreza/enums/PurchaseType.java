package com.welreza.enums;

/**
 * The store items the app sells, by their store item id.
 */
public enum PurchaseType {
    ACTIVITY_REPORT("activity_report");

    private final String mStoreItemId;

    PurchaseType(String storeItemId) {
        mStoreItemId = storeItemId;
    }

    /**
     * The type of a store item id, or null for an item the app doesn't sell.
     */
    public static PurchaseType getPurchaseType(String storeItemId) {
        for (PurchaseType type : values()) {
            if (type.mStoreItemId.equals(storeItemId)) {
                return type;
            }
        }
        return null;
    }
}
