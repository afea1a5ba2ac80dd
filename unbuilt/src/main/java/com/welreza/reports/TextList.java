/*
 * Component with a title and entries, each entry itself a TextList, so lists can nest.
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class TextList extends Component {

    @SerializedName("title")
    private String mTitle;

    @SerializedName("entries")
    private List<TextList> mEntries;
}
