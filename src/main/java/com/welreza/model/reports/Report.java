package com.welreza.model.reports;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * A whole report: its header and its cards, in order. The store item is what the header's buy
 * button sells.
 */
public class Report implements Serializable {

    @SerializedName("id")
    private String mId;
    @SerializedName("title")
    private String mTitle;
    @SerializedName("store_item_id")
    private String mStoreItemId;
    /**
     * Report is Serializable, so ReportHeader and Card must be too or serializing fails.
     */
    @SerializedName("header")
    private ReportHeader mHeader;
    /**
     * Cards keep the JSON order; the list is null when the key is absent.
     */
    @SerializedName("cards")
    private List<Card> mCards;

    public String getTitle() {
        return mTitle;
    }

    public String getStoreItemId() {
        return mStoreItemId;
    }

    public ReportHeader getHeader() {
        return mHeader;
    }

    public List<Card> getCards() {
        return mCards;
    }
}
