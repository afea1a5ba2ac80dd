/*
 * Builds a table into the given vertical layout: a header row of column titles, a horizontal rule,
 * then each data row followed by its own rule, and finally a bottom spacer. Each row is a
 * horizontal LinearLayout whose children all take weight 1, so every column gets equal width. Data
 * cells are typed at run time: a FacePile becomes a clickable avatar, a String becomes centred
 * text, an ArrayList becomes a three-column grid of avatars, and anything else becomes an empty
 * view that only holds its slot. Tapping an avatar opens that person's profile if the bagel
 * manager knows the id.
 */
package com.welreza.model.reports;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.GridLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreza.R;
import com.welreza.bakery.Bakery;
import com.welreza.cmb_views.ViewFonts;
import com.welreza.feature.imgix.ImgixPicassoBuilder;
import com.welreza.feature.profileview.BagelProfileViewActivity;
import com.welreza.model.Bagel;
import com.welreza.util.AvatarTransform;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Table extends Component {

	@SerializedName("columns") private List<Column> mColumns;
	/**
	 * Each inner list is one row of cells in column order. Its elements may be FacePile, String or
	 * ArrayList of FacePile.
	 */
	@SerializedName("rows") private List<ArrayList<Object>> mRows;

	public Table(Style style, String type, List<Column> columns, List<ArrayList<Object>> rows) {
		super(style, type);
		mColumns = columns;
		mRows = rows;
	}

	public List<Column> getColumns() {
		return mColumns;
	}

	public List<ArrayList<Object>> getRows() {
		return mRows;
	}

	public void setRows(List<ArrayList<Object>> rows) {
		mRows = rows;
	}

	@Override
	public void bindToViewGroup(LinearLayout viewGroup, LinearLayout.LayoutParams layoutParams) {
		Context context = viewGroup.getContext();
		Resources res = context.getResources();
		// Used only as the margin around String cells, on all four sides.
		int defaultMargin = (int)context.getResources().getDimension(R.dimen.margin_xxxsmall);
		LinearLayout row = createEquallySpacedRow(context);
		for (Column column : mColumns) {
			TextView titleView = new TextView(context);
			titleView.setText(column.getText());
			titleView.setTypeface(ViewFonts.getTypeface(context, res.getString(R.string.font_regular)));
			titleView.setTextColor(res.getColor(R.color.gray_dark));
			titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_xsmall));
			titleView.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);
			// Zero width and weight 1, matching the data cells, so each title sits above its
			// column.
			titleView.setLayoutParams(new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
			row.addView(titleView);
		}
		viewGroup.addView(row);

		viewGroup.addView(createHorizontalRule(context));

		// Every data row, the last included, is followed by a rule, so the table ends with a rule
		// before the spacer.
		for (ArrayList<Object> rowData : mRows) {
			row = createEquallySpacedRow(context);

			for (Object rowObject : rowData) {
				// A fresh params object per cell, because the String branch adds margins that must
				// not carry over to other cells.
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(0,
						ViewGroup.LayoutParams.WRAP_CONTENT, 1);

				View rowChild;
				if (rowObject instanceof FacePile) {
					rowChild = createFacePile(context, (FacePile) rowObject);
				} else if (rowObject instanceof String) {
					rowChild = new TextView(context);
					TextView tv = (TextView) rowChild;
					tv.setText(rowObject.toString());
					tv.setTypeface(ViewFonts.getTypeface(context, res.getString(R.string.font_regular)));
					tv.setTextColor(res.getColor(R.color.gray_dark));
					tv.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.text_small));
					tv.setGravity(Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL);

					params.setMargins(defaultMargin, defaultMargin, defaultMargin, defaultMargin);
				} else if (rowObject instanceof ArrayList) {
					// This should be a list of face piles, laid out in a grid.
					rowChild = new GridLayout(context);
					GridLayout grid = (GridLayout) rowChild;
					// Three avatars per grid row; for example, seven face piles fill rows of 3, 3
					// and 1.
					grid.setColumnCount(3);
					// This cast is unchecked, so any element that is not a FacePile throws
					// ClassCastException here.
					for (FacePile facePile : (ArrayList<FacePile>)rowObject) {
						grid.addView(createFacePile(context, facePile));
					}
				} else {
					// Unknown cell types still take a weighted slot, so later cells stay in their
					// columns.
					rowChild = new View(context);
				}

				// These LinearLayout params replace whatever the cell view had, including the
				// FrameLayout params given to a face-pile container.
				rowChild.setLayoutParams(params);
				row.addView(rowChild);
			}

			viewGroup.addView(row);
			viewGroup.addView(createHorizontalRule(context));
		}

		View padBottom = new View(context);
		padBottom.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int)res.getDimension(R.dimen.margin_xlarge)));
		viewGroup.addView(padBottom);
	}

	/**
	 * Wraps a square avatar in a padded FrameLayout and wires its click to the profile screen.
	 */
	private View createFacePile(final Context context, final FacePile facePile) {
		// Rounded rather than truncated, so a size of 47.6 px becomes 48 instead of 47. The
		// margins below are truncated.
		int lengthAvatar = Math.round(context.getResources().getDimension(R.dimen.length_avatar_report_table));
		int halfMargin = (int)context.getResources().getDimension(R.dimen.margin_xxxxxxxsmall);
		int smallMargin = (int)context.getResources().getDimension(R.dimen.margin_xxxsmall);

		FrameLayout avatarContainer = new FrameLayout(context);
		avatarContainer.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		avatarContainer.setPadding(halfMargin, smallMargin, halfMargin, smallMargin);

		ImageView avatar = new ImageView(context);
		FrameLayout.LayoutParams avatarLayoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		avatarLayoutParams.setMargins(smallMargin, smallMargin, smallMargin, smallMargin);
		avatar.setLayoutParams(avatarLayoutParams);

		avatar.setClickable(true);

		ViewFonts.applyFont(avatar);

		// An empty or null URL shows the placeholder at once, with no network load.
		if (TextUtils.isEmpty(facePile.getImageUrl())) {
			avatar.setImageResource(R.drawable.icon_profile_placeholder);
		} else {
			// The w and h query values ask the image service for an image already at avatar size.
			// Picasso then resizes it to the same square before applying the avatar transform.
			Map<String, String> params = new HashMap<>();
			params.put("w", String.valueOf(lengthAvatar));
			params.put("h", String.valueOf(lengthAvatar));
			new ImgixPicassoBuilder(Picasso.with(context))
					.load(facePile.getImageUrl(), params)
					.placeholder(R.drawable.icon_profile_placeholder)
					.error(R.drawable.icon_profile_placeholder)
					.resize(lengthAvatar, lengthAvatar)
					.transform(new AvatarTransform())
					.into(avatar);
		}

		avatar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The bagel is looked up at click time; when it is unknown, the tap does nothing.
				Bagel bagel = Bakery.getInstance().getBagelManager().getBagel(facePile.getBagelId());
				if (bagel != null) {
					Intent i = new Intent(context, BagelProfileViewActivity.class);
					// The extras tell the profile screen where it was opened from and which
					// profile to show.
					i.putExtra("source", "report");
					i.putExtra("profile", bagel.getProfile());
					context.startActivity(i);
				}
			}
		});

		// These are the params the avatar keeps: a lengthAvatar square centred in the padded
		// container.
		FrameLayout.LayoutParams avatarParams = new FrameLayout.LayoutParams(lengthAvatar, lengthAvatar);
		avatarParams.gravity = Gravity.CENTER;
		avatar.setLayoutParams(avatarParams);
		avatarContainer.addView(avatar);

		return avatarContainer;
	}

	/**
	 * A full-width line of separator height in gray_light, inset by margin_xxxsmall on each side.
	 */
	private View createHorizontalRule(Context context) {
		View rule = new View(context);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				(int)context.getResources().getDimension(R.dimen.height_separator));
		layoutParams.setMargins((int)context.getResources().getDimension(R.dimen.margin_xxxsmall), 0, (int)context.getResources().getDimension(R.dimen.margin_xxxsmall), 0);
		rule.setLayoutParams(layoutParams);
		rule.setBackgroundColor(context.getResources().getColor(R.color.gray_light));

		return rule;
	}

	/**
	 * A horizontal, full-width row with a minimum height and vertically centred children, shared
	 * by header and data rows.
	 */
	private LinearLayout createEquallySpacedRow(Context context) {
		LinearLayout row = new LinearLayout(context);
		row.setMinimumHeight((int)context.getResources().getDimension(R.dimen.report_table_row_height));
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		row.setLayoutParams(layoutParams);
		row.setOrientation(LinearLayout.HORIZONTAL);
		row.setGravity(Gravity.CENTER_VERTICAL);

		return row;
	}


	/**
	 * Column metadata: a title, a width weight and an alignment string matching one of the
	 * constants below. It extends Component, but its binding draws nothing, and Table reads only
	 * its text.
	 */
	public static class Column extends Component {
		@SerializedName("text") private String mText;
		@SerializedName("weight") private int mWidthWeight;
		@SerializedName("align") private String mAlign;

		public final static String ALIGN_RIGHT						= "right";
		public final static String ALIGN_LEFT						= "left";
		public final static String ALIGN_CENTER						= "center";

		public Column(Style style, String type, String text, int widthWeight, String align) {
			super(style, type);
			mText = text;
			mWidthWeight = widthWeight;
			mAlign = align;
		}


		@Override
		public void bindToViewGroup(LinearLayout viewGroup, LinearLayout.LayoutParams layoutParams) { }

		public String getText() {
			return mText;
		}

		public void setText(String text) {
			mText = text;
		}

		public int getWidthWeight() {
			return mWidthWeight;
		}

		public void setWidthWeight(int widthWeight) {
			mWidthWeight = widthWeight;
		}

		public String getAlign() {
			return mAlign;
		}

		public void setAlign(String align) {
			mAlign = align;
		}
	}

}
