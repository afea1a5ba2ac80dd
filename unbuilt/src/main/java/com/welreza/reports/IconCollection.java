package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class IconCollection extends Component {
    /**
     * Icons stay untyped Objects, read from the JSON key "icons".
     */
    @SerializedName("icons")
    private List<Object> mListIconCollection;
}
