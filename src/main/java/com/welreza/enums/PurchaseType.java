package com.welreza.enums;

/**
 * What the user can buy with beans, by the store item id the server prices it under.
 */
public enum PurchaseType {

    MYSTERY_GIFT("mystery_gift");

    private final String mItemId;

    PurchaseType(String itemId) {
        mItemId = itemId;
    }

    public String getItemId() {
        return mItemId;
    }
}
