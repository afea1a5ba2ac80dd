/*
 * Lays out the Gson-mapped "icons" list as a grid with two items per row, each item an image
 * stacked above a centered caption. bindToViewGroup builds one horizontal row per pair and splits
 * it between the two items by weight. A lone last item takes the full row width. Icon is the plain
 * text/URL pair each cell is built from.
 */
package com.welreza.model.reports;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreza.R;
import com.welreza.bakery.Bakery;
import com.welreza.cmb_views.ViewFonts;
import com.welreza.feature.imgix.ImgixPicassoBuilder;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;

import java.io.Serializable;
import java.util.List;

public class IconCollection extends Component {
	@SerializedName("icons")
	private List<Icon> mListIconCollection;

	public IconCollection(Style style, String type, List<Icon> listIcons) {
		super(style, type);
		mListIconCollection = listIcons;
	}

	public List<Icon> getIcons() {
		return mListIconCollection;
	}

	public void setIcons(List<Icon> listIcons) {
		mListIconCollection = listIcons;
	}

	@Override
	public void bindToViewGroup(LinearLayout vg, LinearLayout.LayoutParams vgParams) {
		Context context = vg.getContext();

		// The list must be set before binding; an empty list yields zero rows and adds nothing to
		// vg.
		int itemsCount = mListIconCollection.size();
		LinearLayout singleIconCollectionRowLayout;
		LinearLayout singleItemLayout;
		int iconIndex;
		// Float division before the ceiling keeps the odd item: 5 icons give ceil(2.5) = 3 rows,
		// the last holding one item.
		int rowsCount = (int) Math.ceil((float)itemsCount / 2);

		for(int i = 0; i < rowsCount; i++){
			singleIconCollectionRowLayout = new LinearLayout(vg.getContext());
			singleIconCollectionRowLayout.setOrientation(LinearLayout.HORIZONTAL);
			ViewGroup.LayoutParams vgParamsIconCollectionRow = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			((LinearLayout.LayoutParams)vgParamsIconCollectionRow).bottomMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_med);
			singleIconCollectionRowLayout.setLayoutParams(vgParamsIconCollectionRow);

			for (int j = 0; j < 2; j++) {
				// Items are taken in order, so row i holds indices 2i and 2i+1.
				iconIndex = i * 2 + j;
				// Ends the second slot of the last row when the count is odd: with 5 icons, i=2
				// and j=1 give index 5, which breaks.
				if (iconIndex == itemsCount)
					break;

				// Single item layout
				singleItemLayout = new LinearLayout(context);
				// A lone last item (odd count, left slot) spans the whole row; otherwise each item
				// gets zero width and weight 0.5, so a pair splits the row in half. The row has
				// already taken its own params, so reusing the variable does not change them.
				vgParamsIconCollectionRow = (iconIndex == itemsCount - 1 && j == 0) ?
						new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) :
						new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, (float) 0.5);
				singleItemLayout.setLayoutParams(vgParamsIconCollectionRow);
				singleItemLayout.setOrientation(LinearLayout.VERTICAL);
				// Single item data
				Icon singleItem = mListIconCollection.get(iconIndex);

				final ImageView iconView = new ImageView(context);
				// Unlike the footer, no size options or resize are passed when loading these
				// icons.
				new ImgixPicassoBuilder(Picasso.with(context))
                        .load(singleItem.getIconUrl())
                        .into(iconView);

				// Single item text
				final TextView captionText = new TextView(context);
				// The incoming vgParams argument is overwritten here and reused as the caption's
				// params, so its passed-in value is never read.
				vgParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
						LinearLayout.LayoutParams.WRAP_CONTENT);
				vgParams.gravity = Gravity.CENTER_HORIZONTAL;
				vgParams.topMargin = context.getResources().getDimensionPixelSize(R.dimen.margin_xxxsmall);
				captionText.setLayoutParams(vgParams);
				captionText.setText(singleItem.getText());
				captionText.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_xxsmall));
				captionText.setTextColor(Bakery.getInstance().getResources().getColor(R.color.gray_dark));

				// Layout gravity centers the caption box in the cell, and text gravity centers its
				// lines when the caption wraps.
				captionText.setGravity(Gravity.CENTER_HORIZONTAL);
				captionText.setTypeface(ViewFonts.getTypeface(context, R.string.font_regular));
				// The image is added before the caption, so the picture sits above its text in the
				// vertical cell.
				singleItemLayout.addView(iconView);
				singleItemLayout.addView(captionText);

				singleIconCollectionRowLayout.addView(singleItemLayout);
			}
			vg.addView(singleIconCollectionRowLayout);
		}
	}

	/**
	 * Cell data mapped from the "text" and "url" keys.
	 */
	public static class Icon implements Serializable {
		@SerializedName("text")
		private String mText;
		@SerializedName("url")
		private String mIconUrl;

		public Icon(String text, String iconUrl) {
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
