/*
 * Represents a reward store item read from JSON under Gson's serialized names, and decides from
 * its display name, checked case-insensitively for "bean", whether it grants beans and how many,
 * taking the count from a number in that name.
 */
package com.welreza.model;

import com.welreza.util.NumberFormatter;
import com.google.gson.annotations.SerializedName;

/**
 * Model for a store item given as a reward
 */

public class Gift {

    @SerializedName(value = "store_item_id")
    private String mId;
    @SerializedName(value = "image_url")
    private String mImageUrl;
    @SerializedName(value = "display_name")
    private String mDisplayName;
    @SerializedName(value = "tint_color")
    private String mColor;

    public String getId() {
        return mId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    public String getDisplayName() {
        return mDisplayName;
    }

    public String getColor() {
        return mColor;
    }

    public boolean isBeanAward() {
        // Throws a NullPointerException if the display name was absent from the JSON.
        return mDisplayName.toLowerCase().contains("bean");
    }

    public int getAwardedBeans() {
        int beans = 0;
        if (mDisplayName.toLowerCase().contains("bean")) {
            // Get number of beans to apply to the balance
            int beanCount = NumberFormatter.extractNumber(mDisplayName);
            // An extracted count of zero or below leaves the award at 0.
            if (beanCount > 0) {
                beans = beanCount;
            }
        }
        return beans;
    }
}
