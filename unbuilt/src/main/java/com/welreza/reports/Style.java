/*
 * Colors for a component as background and tint strings, compared by value.
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class Style implements Serializable {

    @SerializedName("background_color")
    private String mBackgroundColor;

    @SerializedName("tint_color")
    private String mTintColor;

    /**
     * The getClass check means a subclass instance never equals a plain Style; Objects.equals lets
     * either color be null.
     */
    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }
        if (obj == null || getClass() != obj.getClass()){
            return false;
        }
        Style style = (Style) obj;
        return Objects.equals(mBackgroundColor, style.mBackgroundColor) &&
                Objects.equals(mTintColor, style.mTintColor);
    }

    /**
     * Uses the same two fields as equals, so equal styles hash alike inside Component.hashCode.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mBackgroundColor, mTintColor);
    }
}
