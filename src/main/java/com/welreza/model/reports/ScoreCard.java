/*
 * Renders a score card as one horizontal row appended to the given layout. Each entry gets a
 * column that stacks a large value over a small label, thin vertical rules sit between columns,
 * and a fixed spacer follows. mValues and mLabels are parallel arrays read by the same index, so
 * mLabels needs at least as many entries as mValues. The inherited style's tint colour, when
 * present, colours both texts.
 */
package com.welreza.model.reports;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreza.R;
import com.welreza.cmb_views.ViewFonts;
import com.welreza.util.ColorParser;
import com.google.gson.annotations.SerializedName;

public class ScoreCard extends Component {

	@SerializedName("values") private String[] mValues;
	@SerializedName("labels") private String[] mLabels;

	public ScoreCard(Style style, String type, String[] values, String[] labels) {
		super(style, type);
		mValues = values;
		mLabels = labels;

	}

	public String[] getValues() {
		return mValues;
	}

	public void setValues(String[] values) {
		mValues = values;
	}

	public String[] getLabels() {
		return mLabels;
	}

	public void setLabels(String[] labels) {
		mLabels = labels;
	}

	@Override
	public void bindToViewGroup(LinearLayout viewGroup, LinearLayout.LayoutParams layoutParams) {
		Context context = viewGroup.getContext();
		Resources res = context.getResources();
		LinearLayout row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);

		// One column per value, separated by vertical rules
		for (int i = 0; i < mValues.length; i++) {
			// Create a nested vertical LinearLayout
			LinearLayout column = new LinearLayout(context);
			column.setOrientation(LinearLayout.VERTICAL);
			// Zero width with weight 1 makes the columns split equally whatever the rules leave.
			// With three values and two rules, each column gets a third of the row width minus two
			// rule widths.
			column.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));

			// make the value
			TextView valueView = new TextView(context);
			valueView.setText(mValues[i]);
			// Falls back to gray_dark when there is no style or no tint; the label below repeats
			// the same choice.
			if (mStyle != null && mStyle.getTintColor() != null) {
				valueView.setTextColor(ColorParser.parse(mStyle.getTintColor()));
			} else {
				valueView.setTextColor(res.getColor(R.color.gray_dark));
			}
			valueView.setTypeface(ViewFonts.getTypeface(context, res.getString(R.string.font_regular)));
			// The size comes in pixels from the dimension resource, so COMPLEX_UNIT_PX keeps it
			// from being scaled a second time.
			valueView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.text_xlarge));
			valueView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			column.addView(valueView);

			// make the label; its layout params exist once it has been added
			TextView labelView = new TextView(context);
			labelView.setText(mLabels[i]);
			labelView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			if (mStyle != null && mStyle.getTintColor() != null) {
				labelView.setTextColor(ColorParser.parse(mStyle.getTintColor()));
			} else {
				labelView.setTextColor(res.getColor(R.color.gray_dark));
			}
			labelView.setTypeface(ViewFonts.getTypeface(context, res.getString(R.string.font_regular)));
			labelView.setTextSize(TypedValue.COMPLEX_UNIT_PX, res.getDimensionPixelSize(R.dimen.text_xsmall));
			column.addView(labelView);

			((LinearLayout.LayoutParams)labelView.getLayoutParams()).setMargins(0, (int)res.getDimension(R.dimen.margin_xxxsmall), 0,
					0);

			row.addView(column);

			// Rules go only between columns, so n values yield n - 1 rules and none after the
			// last.
			if (i < mValues.length - 1) {
				View vr = new View(context);
				vr.setLayoutParams(new ViewGroup.LayoutParams((int)res.getDimension(R.dimen.height_separator), ViewGroup.LayoutParams.MATCH_PARENT));
				vr.setBackgroundColor(res.getColor(R.color.gray_light));
				row.addView(vr);
			}
		}

		viewGroup.addView(row);

		// An empty view of margin_xlarge height that spaces the card from whatever is added next.
		View padBottom = new View(context);
		padBottom.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)res.getDimension(R.dimen.margin_xlarge)));
		viewGroup.addView(padBottom);
	}
}
