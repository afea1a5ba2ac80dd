/*
 * Header component with plain title and subtitle strings plus attributed versions, each read from
 * its JSON key as an untyped list.
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ComponentHeader extends Component{

    @SerializedName("title")
    private String mTitle;

    @SerializedName("subtitle")
    private String mSubtitle;

    @SerializedName("attributed_title")
    private List<Object> mAttributedTitle;

    @SerializedName("attributed_subtitle")
    private List<Object> mAttributedSubtitle;
}
