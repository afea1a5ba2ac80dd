package com.welreza.models;

import com.google.gson.annotations.SerializedName;

/**
 * One entry of a server list: the key the API uses and the value shown to the user.
 */
public class Resource implements Model {

    /**
     * The key goes to the API; the value is what the user sees.
     */
    @SerializedName("key")
    private String mKey;
    @SerializedName("value")
    private String mValue;

    public String getKey() {
        return mKey;
    }

    public String getValue() {
        return mValue;
    }
}
