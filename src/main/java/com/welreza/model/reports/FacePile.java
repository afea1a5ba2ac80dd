/*
 * Holds an image URL and an id, and renders only a text label naming its type.
 */
package com.welreza.model.reports;

import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.annotations.SerializedName;

public class FacePile extends Component {

    @SerializedName("image_url")
    private String mImageUrl;
    @SerializedName("bagel_id")
    private String mBagelId;

    public FacePile(Style style, String type, String imageUrl, String bagelId) {
        super(style, type);
        mImageUrl = imageUrl;
        mBagelId = bagelId;
    }

    public String getImageUrl() {
        return mImageUrl;
    }

    /**
     * Adds a TextView showing the enum name of the resolved type, using the passed params. For
     * type facepile that is FACEPILE; the image URL and the id are not drawn.
     */
    public void bindToViewGroup(LinearLayout parentView, LinearLayout.LayoutParams lp) {
        TextView textView = new TextView(parentView.getContext());
        textView.setLayoutParams(lp);
        textView.setText(getType().name());
        parentView.addView(textView);
    }

    public String getBagelId() {
        return mBagelId;
    }
}
