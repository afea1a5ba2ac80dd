/*
 * Shows the Gson-mapped "photos" URLs as rows of two square images, followed by an empty spacer
 * view. bindToViewGroup walks the list in pairs and hands each pair to showPhotos. showPhotos
 * inflates a row with left and right image views and loads each URL into its slot. The square size
 * is computed once from a dimension resource when the class is initialized.
 */
package com.welreza.model.reports;

import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.welreza.R;
import com.welreza.bakery.Bakery;
import com.welreza.feature.imgix.ImgixPicassoBuilder;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class PhotoGrid extends Component {
	/**
	 * Evaluated at class initialization through the application instance, so Bakery must be ready
	 * before PhotoGrid is first used; rounding turns 120.5 into 121.
	 */
	public static final int IMAGE_HEIGHT = Math.round(Bakery.getInstance().getResources()
			.getDimension(R.dimen.report_card_photo_grid_image_height));
	public static final int IMAGE_WIDTH = IMAGE_HEIGHT;
	@SerializedName("photos")
	private List<String> mPhotoUrls;

	public PhotoGrid(Style style, String type, List<String> listPhotoUrls) {
		super(style, type);
		this.mPhotoUrls = listPhotoUrls;
	}

	public List<String> getPhotoUrls() {
		return mPhotoUrls;
	}

	public void setPhotoUrls(List<String> listPhotoUrls) {
		this.mPhotoUrls = listPhotoUrls;
	}

	@Override
	public void bindToViewGroup(LinearLayout vg, LinearLayout.LayoutParams vgParams) {

		Iterator<String> iter = mPhotoUrls.iterator();
		while (iter.hasNext()) {
			String firstPhotoUrl = iter.next();
			// An odd count leaves the last row with a null second URL: 3 photos give the rows (1,
			// 2) and (3, null).
			String secondPhotoUrl = iter.hasNext() ? iter.next() : null;
			// Showing two photos in one row
			showPhotos(vg, firstPhotoUrl, secondPhotoUrl);
		}

		// A fixed-height spacer after the rows separates the grid from the next component.
		View view = new View(vg.getContext());
		view.setLayoutParams(new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				(int) Bakery.getInstance().getResources().getDimension(R.dimen.margin_xlarge)
		));
		vg.addView(view);
	}

	private void showPhotos(LinearLayout vg, String firstPhotoUrl, String secondPhotoUrl) {
		// Inflate row item
		LayoutInflater inflater = LayoutInflater.from(vg.getContext());
		// Inflated without a parent, so the root's XML layout attributes are not applied and vg
		// supplies its default params when the row is added.
		LinearLayout photoRowLayout = (LinearLayout) inflater.inflate(R.layout.report_component_photo_grid_row, null, false);
		ImageView firstPhotoImageView = photoRowLayout.findViewById(R.id.report_component_photo_grid_row_image_view_left);
		ImageView secondPhotoImageView = photoRowLayout.findViewById(R.id.report_component_photo_grid_row_image_view_right);

		vg.addView(photoRowLayout);

		// Load images into image views
		HashMap<String,String> options = new HashMap<>();
		options.put("w", String.valueOf(IMAGE_WIDTH));
		options.put("h", String.valueOf(IMAGE_HEIGHT));
		new ImgixPicassoBuilder(Picasso.with(vg.getContext()))
				.load(firstPhotoUrl, options)
				.centerCrop()
				.config(Bitmap.Config.RGB_565)
				.resize(IMAGE_WIDTH, IMAGE_WIDTH)
				.placeholder(R.drawable.icon_dark_exit)
				.into(firstPhotoImageView);

		// With no second URL nothing is loaded, and the right image view stays as inflated.
		if (secondPhotoUrl != null) {
			new ImgixPicassoBuilder(Picasso.with(vg.getContext()))
					.load(secondPhotoUrl, options)
					.centerCrop()
					.config(Bitmap.Config.RGB_565)
					.resize(IMAGE_WIDTH, IMAGE_WIDTH)
					.placeholder(R.drawable.icon_dark_exit)
					.into(secondPhotoImageView);
		}
	}

}
