/*
 * Component carrying one text string read from the JSON key "text".
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

public class FloatingTitle extends Component {
    @SerializedName("text")
    private String mText;
}
