package com.welreza.feature.activityreports.getpremium;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;

import com.welreza.R;
import com.welreza.cmb_views.CmbTextView;
import com.welreza.feature.subscriptions.SubscriptionType;

// Holds the logic of styling individual subscriptions
public class SubscriptionDurationView extends LinearLayout {

	/** Divider above the item, hidden while the item is selected */
	private View topDivider;

	/** Divider below the item, hidden while the item is selected */
	private View bottomDivider;

	/** The text describing the duration of the subscription */
	private CmbTextView durationText;

	/** The text describing the monthly cost of the subscription */
	private CmbTextView monthlyCostText;

	/** The text describing the savings of the subscription */
	private CmbTextView saveText;

	/** The popular label, used to highlight the 6 month subscription. */
	private CmbTextView popularLabel;

	/** The container whose background marks the popular subscription. */
	private LinearLayout selectorContainer;

	public SubscriptionDurationView(Context context) {
		super(context);
	}

	public SubscriptionDurationView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SubscriptionDurationView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();

		// These lookups run once the children exist; applySelection and
		// setSubscriptionDurationStrings use the fields, so they must only be called after
		// inflation finishes.
		popularLabel = findViewById(R.id.subscription_duration_popular);
		durationText = findViewById(R.id.subscription_duration_duration);
		monthlyCostText = findViewById(R.id.subscription_duration_monthly_cost);
		saveText = findViewById(R.id.subscription_duration_save);
		topDivider = findViewById(R.id.subscription_duration_top_divider);
		bottomDivider = findViewById(R.id.subscription_duration_bottom_divider);
		selectorContainer = findViewById(R.id.subscription_duration_selector_container);
	}

	/**
	 * Applies the selected styling: hides both dividers while selected and, for the
	 * 6 month subscriptions, shows the popular label only while selected.
	 *
	 * @param selected whether this is the selected item or not
	 */
	public void applySelection(boolean selected, @NonNull SubscriptionType productOption) {
		// INVISIBLE rather than GONE keeps the dividers' space, so the row height does not change
		// when the selection toggles.
		topDivider.setVisibility(selected ? INVISIBLE : VISIBLE);
		bottomDivider.setVisibility(selected ? INVISIBLE : VISIBLE);
		// only toggle the popular label for the 6 month subscriptions
		if (productOption == SubscriptionType.SIX_MONTH || productOption == SubscriptionType.SIX_MONTH_UTPL || productOption == SubscriptionType.SIX_MONTH_UTPL_4999_PRICE) {
			// Other subscription types leave the popular label as it is.
			popularLabel.setVisibility(selected ? VISIBLE : INVISIBLE);
		}
		// Also passes the selected state down to the children, so selector drawables in the item
		// follow it.
		setSelected(selected);
	}

	/**
	 * Sets the strings on the top bar, the lower label, and which divider (popular or save) to show
	 *  @param option The {@link SubscriptionType} representing the duration.
	 */
	public void setSubscriptionDurationStrings(@NonNull SubscriptionType option) {
		// show the popular label and background
		if (option.isPopular()) {
			// This only turns the label and background on. Nothing here hides them or restores the
			// background for a non-popular option.
			popularLabel.setVisibility(VISIBLE);
			selectorContainer.setBackground(getContext().getDrawable(R.drawable.subscription_duration_popular_background));
		}
		// set the "#" + months
		durationText.setText(getContext().getResources().getQuantityString(R.plurals.months, option.getMonths(), option.getMonths()));

		// format + set the monthly cost
		if (TextUtils.isEmpty(option.getPrice()) || TextUtils.isEmpty(option.getMonthlyPrice())) {
			monthlyCostText.setText(getContext().getString(R.string.subscribe));
		} else {
			// ONE_MONTH shows its full price as is; every other option puts its monthly price into
			// the cost_per_month string.
			monthlyCostText.setText(option == SubscriptionType.ONE_MONTH ? option.getPrice() : getContext().getString(R.string.cost_per_month, option.getMonthlyPrice()));
		}

		// set the save text label
		if (option.getSaveTextRes().isPresent()) {
			// With no savings the text is made INVISIBLE so the row keeps its height. It is never
			// made visible again here.
			saveText.setText(option.getSaveTextRes().get());
		} else {
			// no savings to show
			saveText.setVisibility(INVISIBLE);
		}
	}
}
