package com.welreza.enums;

/**
 * What the user can buy with beans, by the store item id the server prices it under.
 */
public enum PurchaseType {

    MYSTERY_GIFT("mystery_gift"),
    ACTIVITY_REPORT("activity_report");

    private final String mItemId;

    PurchaseType(String itemId) {
        mItemId = itemId;
    }

    public String getItemId() {
        return mItemId;
    }

    /**
     * The type of a store item id, or null for an item the app doesn't sell.
     */
    public static PurchaseType getPurchaseType(String storeItemId) {
        // A plain scan over the few types; a null id matches none, as equals is called on the
        // type's id.
        for (PurchaseType type : values()) {
            if (type.mItemId.equals(storeItemId)) {
                return type;
            }
        }
        return null;
    }
}
