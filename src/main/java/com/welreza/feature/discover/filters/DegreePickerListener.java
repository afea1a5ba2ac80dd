package com.welreza.feature.discover.filters;

import com.welreza.base.BaseActivity;
import com.welreza.dialogs.SelectionDialog;
import com.welreza.dialogs.SelectionItem;

/**
 * Reports each degree the user ticks or unticks in the degree picker to analytics.
 */
public class DegreePickerListener implements SelectionDialog.Listener<SelectionItem> {

	private final BaseActivity mActivity;

	public DegreePickerListener(BaseActivity activity) {
		mActivity = activity;
	}

	@Override
	public void onItemToggled(SelectionItem item, boolean selected) {
		// The event carries the shown label, not the key, so renaming a label changes the event
		// name.
		mActivity.getAnalyticsManager().trackEvent("Discover Filter Degree " + (selected ? "Selected: " : "Deselected: ")
				+ item.getLabel());
	}
}
