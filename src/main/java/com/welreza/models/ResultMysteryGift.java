/*
 * Holds a gift list and a winning id read from JSON. The winning gift is looked up in that list on
 * the first request and then cached.
 */
package com.welreza.models;

import com.welreza.model.Gift;
import com.google.gson.annotations.SerializedName;

public class ResultMysteryGift {

    @SerializedName("gifts")
    private Gift[] mGifts;

    @SerializedName("winning_store_item_id")
    private String mWinningId;

    /**
     * Transient, so Gson neither reads nor writes this cache.
     */
    private transient Gift mWinningItem;

    public Gift[] getGifts() {
        return mGifts;
    }

    public Gift getWinningItem() {
        // The first gift whose id equals the winning id is chosen. If no gift matches, the cache
        // stays null and the search runs again on every call.
        if (mWinningItem == null) {
            for (Gift gift : mGifts) {
                if (gift.getId().equals(mWinningId)) {
                    mWinningItem = gift;
                    break;
                }
            }
        }
        return mWinningItem;
    }
}
