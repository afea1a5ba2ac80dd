/*
 * Heart button with a divider. After inflation it looks up the heart image and the divider, loads
 * the heart drawable and paints it blue. setHeartColor switches the heart between blue and gray:
 * on Lollipop and later it recolors the stroke of the background shape and applies a color filter
 * on the view; on older versions it tints the drawable. heartClicks exposes taps to this package
 * only.
 */
package com.welreza.feature.bagelprofile;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.welreza.R;
import com.welreza.cmb_views.ClickEvent;
import com.welreza.cmb_views.CmbImageView;

import io.reactivex.Observable;

public class LikeSpecificButton extends RelativeLayout {

	private CmbImageView heartView;

	private Drawable heartDrawable;

	private View dividerView;

	public LikeSpecificButton(Context context) {
		super(context);
	}

	public LikeSpecificButton(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LikeSpecificButton(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		heartDrawable = ContextCompat.getDrawable(getContext(), R.drawable.ic_heart_button);

		heartView = findViewById(R.id.cmb_heart_view);
		dividerView = findViewById(R.id.cmb_heart_view_divider);

		// Blue is the starting state until a caller passes false.
		setHeartColor(true);
	}

	public void hideDivider() {
		dividerView.setVisibility(GONE);
	}

	Observable<ClickEvent> heartClicks() {
		return heartView.clicks();
	}

	public CmbImageView getHeart() {
		return heartView;
	}

	public void setHeartColor(boolean blue) {
		// The heart view's background must be a GradientDrawable, otherwise this cast throws.
		GradientDrawable drawable = (GradientDrawable) heartView.getBackground();
		int strokeWidth = (int) (getContext().getResources().getDimension(R.dimen.margin_xxxxxxxxsmall));

		// setStroke with a ColorStateList needs API 21. Below that, the stroke keeps its inflated
		// color.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			drawable.setStroke(strokeWidth, getContext().getResources().getColorStateList(blue ? R.color.blue_cmb : R.color.gray));
		}

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			heartView.setColorFilter(ContextCompat.getColor(getContext(), blue ? R.color.blue_cmb : R.color.gray), PorterDuff.Mode.SRC_ATOP);
		} else {
			// Before Lollipop the color goes onto a wrapped copy of the drawable, and the field is
			// replaced so the tint is kept.
			heartDrawable = DrawableCompat.wrap(heartDrawable);
			DrawableCompat.setTint(heartDrawable, getResources().getColor(blue ? R.color.blue_cmb : R.color.gray));
		}

		// On Lollipop and later this is the untinted drawable; the view's color filter supplies
		// the color.
		heartView.setImageDrawable(heartDrawable);
	}
}
