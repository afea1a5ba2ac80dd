package com.welreza.feature.discover;

import com.welreza.feature.discover.filters.FilterSettings;

/**
 * The discover filter screen as its presenter drives it.
 */
public interface DiscoverFilterView {

	/**
	 * forceRefresh redraws even when the same filters object is already shown.
	 */
	void showFilterView(FilterSettings filters, boolean forceRefresh);

	void showLoadingDialog();

	void hideLoadingDialog();

	void closeScreen();

	void setResultAndFinish(int result);

	void showToast(int stringResourceId);

	void showDegreePicker();

	void showEthnicityPicker();
}
