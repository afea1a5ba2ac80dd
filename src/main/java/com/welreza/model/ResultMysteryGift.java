/*
 * Holds parsed gifts and a winning id, and resolves the winning Gift on demand.
 */
package com.welreza.model;

import com.google.gson.annotations.SerializedName;

public class ResultMysteryGift {
	@SerializedName("gifts")
	private Gift[] mGifts;
	@SerializedName("winning_store_item_id")
	private String mWinningId;
	private transient Gift mWinningItem;

	public Gift[] getGifts() {
		return mGifts;
	}

	public Gift getWinningItem() {
		// Caches the first match; with no match it returns null and searches again on the next
		// call.
		if (mWinningItem == null) {
			for (Gift gift : mGifts) {
				if (gift.getId().equals(this.mWinningId)) {
					mWinningItem = gift;
					break;
				}
			}
		}
		return mWinningItem;
	}
}
