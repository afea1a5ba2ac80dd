/*
 * Renders a report footer: a square icon pinned to the right edge of its own RelativeLayout row,
 * followed by a text line, both appended to the given LinearLayout. Text and icon URL are
 * Gson-mapped from the "text" and "icon" keys. bindToViewGroup reads them, together with the
 * inherited style, only at bind time, so setter calls must come before binding to show up.
 */
package com.welreza.model.reports;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.welreza.R;
import com.welreza.cmb_views.ViewFonts;
import com.welreza.feature.imgix.ImgixPicassoBuilder;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;

import java.util.HashMap;

public class Footer extends Component {
	@SerializedName("text")
	private String mText;
	@SerializedName("icon")
	private String mIconUrl;

	public Footer(Style style, String type, String text, String iconUrl) {
		super(style, type);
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

	@Override
	public void bindToViewGroup(LinearLayout vg, LinearLayout.LayoutParams vgParams) {
		Context context = vg.getContext();
		// Dimensions are read as floats and the casts truncate them (12.75 becomes 12), while the
		// icon size below rounds instead (12.75 becomes 13).
		int sideMargin = (int)context.getResources().getDimension(R.dimen.margin_med);
		int titleBottomMargin = (int)context.getResources().getDimension(R.dimen.margin_xlarge);
		int titleIconBottomMargin = (int)context.getResources().getDimension(R.dimen.margin_xxxxxxxsmall);
		int iconSize = Math.round(context.getResources().getDimension(R.dimen.reports_footer_title_icon_size));

		// Add footer icon
		final RelativeLayout rl_icon = new RelativeLayout(context);
		final ImageView footerIcon = new ImageView(context);
		// The icon size goes to the loader both as w and h request options and as the resize
		// target, so the requested and decoded images share one square size.
		HashMap<String,String> options = new HashMap<>();
		options.put("w", String.valueOf(iconSize));
		options.put("h", String.valueOf(iconSize));
		new ImgixPicassoBuilder(Picasso.with(vg.getContext()))
				.load(mIconUrl, options)
				.resize(iconSize, iconSize)
				.into(footerIcon);
		final RelativeLayout.LayoutParams imageLP = new RelativeLayout.LayoutParams(iconSize,iconSize);
		// The small bottom margin keeps the icon close to the text that is added after it.
		imageLP.setMargins(sideMargin,sideMargin,sideMargin,titleIconBottomMargin);
		// Aligning to the parent's right edge needs a RelativeLayout parent, which is why the icon
		// gets its own wrapper instead of going straight into vg.
		imageLP.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		rl_icon.addView(footerIcon,imageLP);
		// The icon row is added before the text, so it comes first in vg's child order.
		vg.addView(rl_icon);

		// add text
		final TextView tv = new TextView(vg.getContext());
		LinearLayout.LayoutParams tvLP = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
		// The large bottom margin separates the footer text from whatever vg receives next.
		tvLP.setMargins(sideMargin, 0, sideMargin, titleBottomMargin);
		tv.setLayoutParams(tvLP);
		tv.setText(mText);
		// The style's tint is stored without a leading hash; Color.parseColor throws on a value it
		// cannot parse, which stops the whole bind. Without a style the text keeps its default color.
		if (mStyle != null) {
			tv.setTextColor(Color.parseColor("#" + mStyle.getTintColor()));
		}
		tv.setTypeface(ViewFonts.getTypeface(context,
				context.getString(R.string.font_regular)));
		// getDimensionPixelSize already yields pixels, so the size is set in px units to avoid a
		// second scaling.
		tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_small));
		vg.addView(tv);
	}

}
