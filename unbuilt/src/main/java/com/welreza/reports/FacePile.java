/*
 * Component holding one image URL and one id string, read from image_url and bagel_id.
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

public class FacePile extends Component {
    @SerializedName("image_url")
    private String mImageUrl;

    @SerializedName("bagel_id")
    private String mBagelId;
}
