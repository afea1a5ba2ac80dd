/*
 * Component whose "factoids" key is read as an untyped list of items.
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class Factoid extends Component {
    @SerializedName("factoids")
    private List<Object> mFactoidItems;
}
