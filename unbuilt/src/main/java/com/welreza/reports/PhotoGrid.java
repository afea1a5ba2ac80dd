/*
 * Component listing photo URL strings read from the JSON key "photos".
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PhotoGrid extends Component {
    @SerializedName("photos")
    private List<String> mPhotoUrls;
}
