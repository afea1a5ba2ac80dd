/*
 * Report component holding an action type string and text, read by Gson from action_type and text.
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

public class Action extends Component {
    @SerializedName("action_type")
    private String mActionType;

    @SerializedName("text")
    private String mText;
}
