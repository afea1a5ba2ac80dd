/*
 * Component with a text string and an icon string, read from the "text" and "icon" keys.
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

public class Footer extends Component {
    @SerializedName("text")
    private String mText;

    @SerializedName("icon")
    private String mIconUrl;
}
