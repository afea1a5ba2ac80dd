/*
 * Renders a report heading: an icon loaded from a URL next to a line of text, with both values
 * read from JSON. bindToViewGroup inflates the title layout without attaching it, fills in the
 * icon and the text, and then appends the result to the given LinearLayout.
 */
package com.welreza.model.reports;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreza.R;
import com.welreza.feature.imgix.ImgixPicassoBuilder;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;

public class Title extends Component {

    @SerializedName("icon")
    private String mIconUrl;

    public Title(Style style, String type, String text, String iconUrl) {
        super(style, type);
        this.mText = text;
        this.mIconUrl = iconUrl;
    }

    public String getIconUrl() {
        return mIconUrl;
    }

    public void setIconUrl(String mIconUrl) {
        this.mIconUrl = mIconUrl;
    }


    @SerializedName("text")
    private String mText;

    public String getText() {
        return mText;
    }

    public void setText(String mText) {
        this.mText = mText;
    }

    public void bindToViewGroup(LinearLayout viewGroup, LinearLayout.LayoutParams layoutParams) {
        LayoutInflater inflater = (LayoutInflater) viewGroup.getContext().getSystemService(Activity.LAYOUT_INFLATER_SERVICE);

        // With attachToRoot false, the layout still gets layout params generated from viewGroup.
        // The addView call below attaches it.
        RelativeLayout titleView = (RelativeLayout) inflater.inflate(R.layout.report_component_title_layout, viewGroup, false);
        ImageView iconView = titleView.findViewById(R.id.report_component_title_icon);
        TextView titleTextView = titleView.findViewById(R.id.report_component_title_text);
        new ImgixPicassoBuilder(Picasso.with(viewGroup.getContext())).setEnabled(false);

        // The icon loads asynchronously, and the placeholder stays in place until it arrives.
        // noFade skips the crossfade, and RGB_565 uses two bytes per pixel.
        ImgixPicassoBuilder.with(viewGroup.getContext())
                .load(mIconUrl)
                .noFade()
                .config(Bitmap.Config.RGB_565)
                .placeholder(R.drawable.icon_dark_exit)
                .into(iconView);
        // A null mText leaves the TextView empty.
        titleTextView.setText(mText);
        viewGroup.addView(titleView);
    }
}
