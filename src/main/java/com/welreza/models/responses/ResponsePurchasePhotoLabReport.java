/*
 * Carries one PhotoSet that Gson reads from the JSON key "result" and that getResult returns.
 */
package com.welreza.models.responses;

import com.welreza.models.PhotoSet;
import com.google.gson.annotations.SerializedName;

public class ResponsePurchasePhotoLabReport extends ResponseGeneric
{
    @SerializedName("result")
    private PhotoSet mResult;

    public PhotoSet getResult() {
        return mResult;
    }
}
