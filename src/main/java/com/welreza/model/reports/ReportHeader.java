/*
 * Holds a report's header as described by the server and paints it into a header layout that is
 * already inflated. The header has a title, an icon, an optional update label with its own style,
 * update button text and style, and a background style. bindToViewGroup creates no views: it looks
 * up fixed child views by id and fills them in. The store item id is not a constructor argument.
 * It must be set before bindToViewGroup for the buy button to appear, because that method reads it
 * to decide the button's visibility and price.
 */
package com.welreza.model.reports;

import android.graphics.Bitmap;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreza.R;
import com.welreza.bakery.Bakery;
import com.welreza.bakery.EventLogger;
import com.welreza.cmb_views.ViewFonts;
import com.welreza.enums.EventType;
import com.welreza.enums.PurchaseType;
import com.welreza.feature.imgix.ImgixPicassoBuilder;
import com.welreza.model.Price;
import com.welreza.util.ColorParser;
import com.google.gson.annotations.SerializedName;
import com.squareup.picasso.Picasso;

import java.io.Serializable;

public class ReportHeader implements Serializable {

	@SerializedName("update_button_text") private String mUpdateButtonText;
	@SerializedName("update_button_style") private Style mUpdateButtonStyle;
	@SerializedName("update_label_text") private String mUpdateLabelText;
	@SerializedName("update_label_style") private Style mUpdateLabelStyle;
	@SerializedName("text") private String mText;
	@SerializedName("icon") private String mIconUrl;
	@SerializedName("style") private Style mStyle;

	/**
	 * Not passed to the constructor. bindToViewGroup treats a null or empty value as no
	 * purchasable item and hides the buy button.
	 */
	private String mStoreItemId;

	public ReportHeader(String updateButtonText, Style updateButtonStyle, String updateLabelText,
						Style updateLabelStyle, String text, String iconUrl, Style style) {
		mUpdateButtonText = updateButtonText;
		mUpdateButtonStyle = updateButtonStyle;
		mUpdateLabelText = updateLabelText;
		mUpdateLabelStyle = updateLabelStyle;
		mText = text;
		mIconUrl = iconUrl;
		mStyle = style;
	}

	public String getStoreItemId() {
		return mStoreItemId;
	}

	public void setStoreItemId(String storeItemId) {
		mStoreItemId = storeItemId;
	}

	public String getUpdateButtonText() {
		return mUpdateButtonText;
	}

	public void setUpdateButtonText(String updateButtonText) {
		mUpdateButtonText = updateButtonText;
	}

	public Style getUpdateButtonStyle() {
		return mUpdateButtonStyle;
	}

	public void setUpdateButtonStyle(Style updateButtonStyle) {
		mUpdateButtonStyle = updateButtonStyle;
	}

	public String getUpdateLabelText() {
		return mUpdateLabelText;
	}

	public void setUpdateLabelText(String updateLabelText) {
		mUpdateLabelText = updateLabelText;
	}

	public Style getUpdateLabelStyle() {
		return mUpdateLabelStyle;
	}

	public void setUpdateLabelStyle(Style updateLabelStyle) {
		mUpdateLabelStyle = updateLabelStyle;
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

	public Style getStyle() {
		return mStyle;
	}

	public void setStyle(Style style) {
		mStyle = style;
	}

	public void bindToViewGroup(LinearLayout viewGroup, LinearLayout.LayoutParams layoutParams) {
		// The layout's own background is kept unless both a style and a background colour are
		// present.
		if (mStyle != null && mStyle.getBackgroundColor() != null) {
			viewGroup.setBackground(new ColorDrawable(ColorParser.parse(mStyle.getBackgroundColor())));
		}

		ImageView icon = viewGroup.findViewById(R.id.report_header_icon);
		// Picasso loads the icon asynchronously, so the placeholder shows until the image arrives.
		// RGB_565 drops alpha and uses two bytes per pixel instead of four.
		new ImgixPicassoBuilder(Picasso.with(viewGroup.getContext()))
				.load(mIconUrl)
				.noFade()
				.config(Bitmap.Config.RGB_565)
				.placeholder(R.drawable.icon_dark_exit)
				.into(icon);

		((TextView) viewGroup.findViewById(R.id.report_header_title)).setText(mText);

		// The label is filled in and made visible only when there is text; otherwise its
		// visibility is left as the layout set it. The tint and background colours are each
		// applied only when non-empty.
		if (!TextUtils.isEmpty(mUpdateLabelText)) {
			TextView updateLabel = viewGroup.findViewById(R.id.report_header_update_available_text);
			updateLabel.setText(mUpdateLabelText);
			updateLabel.setVisibility(View.VISIBLE);
			if (mUpdateLabelStyle != null) {
				if (!TextUtils.isEmpty(mUpdateLabelStyle.getTintColor())) {
					updateLabel.setTextColor(ColorParser.parse(mUpdateLabelStyle.getTintColor()));
				}
				if (!TextUtils.isEmpty(mUpdateLabelStyle.getBackgroundColor())) {
					// Drawable tinting is only available from Lollipop on
					if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
						// Both branches multiply the label's existing background drawable by the
						// parsed colour, so the layout must give this view a background.
						updateLabel.getBackground().setColorFilter(
								ColorParser.parse(mUpdateLabelStyle.getBackgroundColor()), PorterDuff.Mode.MULTIPLY);
					} else {
						updateLabel.getBackground().setTintMode(PorterDuff.Mode.MULTIPLY);
						updateLabel.getBackground().setTint(ColorParser.parse(mUpdateLabelStyle.getBackgroundColor()));
					}
				}
			}
		}

		TextView buyButton = viewGroup.findViewById(R.id.textView_buy);
		// No store item id means nothing to buy, so the button is hidden.
		if (TextUtils.isEmpty(mStoreItemId)) {
			buyButton.setVisibility(View.GONE);
		} else {
			// The id is mapped to a purchase type and priced by the shared purchase manager. A
			// null price also hides the button.
			PurchaseType purchaseType = PurchaseType.getPurchaseType(mStoreItemId);
			Price price = Bakery.getInstance().getPurchaseManager().getPrice(purchaseType);
			if (price != null) {
				buyButton.setVisibility(View.VISIBLE);
				ViewFonts.applyFont(buyButton);
				// Shows the bean cost for a quantity of one as plain digits.
				buyButton.setText(String.valueOf(price.getBeanCost(1)));
				// The click only logs PURCHASE_CLICKED; no purchase flow starts from here.
				buyButton.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						EventLogger.logEvent(EventType.PURCHASE_CLICKED);
					}
				});
			} else {
				buyButton.setVisibility(View.GONE);
			}
		}
	}
}
