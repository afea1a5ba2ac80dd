package com.welreza.model;

import com.google.gson.annotations.SerializedName;

/**
 * The price of a store item in beans.
 */
public class Price {

    @SerializedName("store_item_id")
    private String mStoreItemId;
    @SerializedName("beans")
    private int mBeans;

    public String getStoreItemId() {
        return mStoreItemId;
    }

    public int getBeanCost(int quantity) {
        return mBeans * quantity;
    }
}
