/*
 * Component with a text string and an icon string, read from "text" and "icon".
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

public class Title extends Component {
    @SerializedName("text")
    private String mText;

    @SerializedName("icon")
    private String mIconUrl;
}
