/*
 * Column definition: header text, an alignment string and an integer weight, which stays 0 when
 * its key is absent.
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

public class TableColumn extends Component {
    @SerializedName("text")
    private String mText;

    @SerializedName("align")
    private String mAlign;

    @SerializedName("weight")
    private int mWidthWeight;
}
