package com.welreza.model;

import com.google.gson.annotations.SerializedName;

/**
 * The bean price of one store item, from the server's price list.
 */
public class Price {

    @SerializedName("item_id")
    private String mItemId;
    @SerializedName("bean_cost")
    private int mBeanCost;

    public String getItemId() {
        return mItemId;
    }

    /**
     * Total for a quantity: a cost of 5 and a quantity of 3 give 15.
     */
    public int getBeanCost(int quantity) {
        return mBeanCost * quantity;
    }
}
