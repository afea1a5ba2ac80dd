package com.welreza.feature.discover.filters;

import com.welreza.base.BaseActivity;
import com.welreza.dialogs.SelectionDialog;
import com.welreza.dialogs.SelectionItem;

/**
 * Reports each ethnicity the user ticks or unticks in the ethnicity picker to analytics.
 */
public class EthnicityPickerListener implements SelectionDialog.Listener<SelectionItem> {

	private final BaseActivity mActivity;

	public EthnicityPickerListener(BaseActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onItemToggled(SelectionItem item, boolean selected) {
		// The event carries the shown label, not the API value, so renaming a label changes the
		// event name.
		mActivity.getAnalyticsManager().trackEvent("Discover Filter Ethnicity " + (selected ? "Selected: " : "Deselected: ")
				+ item.getLabel());
	}
}
