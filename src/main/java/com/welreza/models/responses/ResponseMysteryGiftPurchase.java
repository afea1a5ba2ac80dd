/*
 * Carries the ResultMysteryGift that Gson reads from the JSON key "result"; it stays null if that
 * key is absent.
 */
package com.welreza.models.responses;

import com.welreza.models.ResultMysteryGift;
import com.google.gson.annotations.SerializedName;

public class ResponseMysteryGiftPurchase extends ResponseGeneric
{
    @SerializedName("result")
    private ResultMysteryGift mResult;

    public ResultMysteryGift getResult() {
        return mResult;
    }
}
