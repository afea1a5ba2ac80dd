/*
 * Renders a list of icon-and-text facts into a report, one row per item. For each item,
 * bindToViewGroup creates a centred horizontal row that holds an icon loaded through
 * ImgixPicassoBuilder and Picasso, tinted by the style when present. A small gray text label
 * follows the icon, and the row is added to the parent with its own margins. FactoidItem is the
 * serialized pair of text and icon URL.
 */
package com.welreza.model.reports;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreza.R;
import com.welreza.cmb_views.ViewFonts;
import com.welreza.feature.imgix.ImgixPicassoBuilder;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;

public class Factoid extends Component {

    @SerializedName("factoids")
    private List<FactoidItem> mFactoidItems;

    public Factoid(Style style, String type, List<FactoidItem> factoidItems) {
        super(style, type);
        mFactoidItems = factoidItems;
    }

    public List<FactoidItem> getFactoidItems() {
        return mFactoidItems;
    }

    public void setFactoidItems(List<FactoidItem> factoidItems) {
        mFactoidItems = factoidItems;
    }

    /**
     * The passed layout params are not used; an empty item list adds nothing.
     */
    public void bindToViewGroup(LinearLayout parentView, LinearLayout.LayoutParams lp) {
        Context context = parentView.getContext();
        Resources resources = context.getResources();
        int marginMedium = (int) resources.getDimension(R.dimen.margin_med);

        for (FactoidItem factoidItem : mFactoidItems) {
            LinearLayout itemLayout = new LinearLayout(context);
            itemLayout.setOrientation(LinearLayout.HORIZONTAL);
            itemLayout.setGravity(Gravity.CENTER);
            LinearLayout.LayoutParams itemLp = new LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.WRAP_CONTENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
            );
            // Margins of margin_med on the sides and bottom separate stacked rows. These params
            // are applied through the addView call below, not set on the row itself.
            itemLp.setMargins(marginMedium, 0, marginMedium, marginMedium);

            ImageView imageView = new ImageView(context);

            // Pixel sizes are rounded rather than truncated, e.g. 24.6 becomes 25. The same
            // numbers go into the w and h request parameters and into resize, so the fetched image
            // already matches the view.
            int imageViewWidth = Math.round(resources.getDimension(R.dimen.reports_factoid_icon_width));
            int imageViewHeight = Math.round(resources.getDimension(R.dimen.reports_factoid_icon_height));

            HashMap<String, String> params = new HashMap<>();
            params.put("w", String.valueOf(imageViewWidth));
            params.put("h", String.valueOf(imageViewHeight));
            // Loading is asynchronous; the icon appears after into returns.
            new ImgixPicassoBuilder(Picasso.with(context))
                    .load(factoidItem.getIconUrl(), params)
                    .resize(imageViewWidth, imageViewHeight).centerInside().into(imageView);

            // The colour filter belongs to the ImageView, so it also covers the icon Picasso sets
            // later. The tint is prefixed with '#' and parsed with Color.parseColor.
            if (mStyle != null) {
                imageView.setColorFilter(Color.parseColor("#" + mStyle.getTintColor()));
            }

            itemLayout.addView(imageView);

            TextView textView = new TextView(context);
            textView.setText(factoidItem.getText());
            textView.setTypeface(ViewFonts.getTypeface(context, resources.getString(R.string.font_regular)));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, resources.getDimensionPixelSize(R.dimen.text_small));
            textView.setTextColor(resources.getColor(R.color.gray_dark));
            // Left padding of margin_xxxsmall keeps the text off the icon.
            textView.setPadding((int) resources.getDimension(R.dimen.margin_xxxsmall), 0, 0, 0);

            itemLayout.addView(textView);

            parentView.addView(itemLayout, itemLp);
        }
    }


    public static class FactoidItem implements Serializable {

        @SerializedName("text")
        private String mText;
        @SerializedName("icon")
        private String mIconUrl;

        public FactoidItem(String text, String iconUrl) {
            mText = text;
            mIconUrl = iconUrl;
        }

        public String getText() {
            return mText;
        }

        public void setText(String text) {
            mText = text;
        }

        public String getIconUrl() {
            return mIconUrl;
        }

        public void setIconUrl(String iconUrl) {
            mIconUrl = iconUrl;
        }
    }
}
