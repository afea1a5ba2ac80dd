package com.welreza.feature.discover;

import java.util.List;

/**
 * Edits a copy of the saved discover filters and saves it.
 */
public interface DiscoverFilterPresenter {

	void start();

	void stop();

	/**
	 * Drops the edits for new blank filters; nothing is saved until saveFilters.
	 */
	void resetFilters();

	void saveFilters();

	/** The degree keys chosen in the picker. */
	void setDegrees(List<String> degrees);

	/** The ethnicity API values chosen in the picker. */
	void setEthnicities(List<String> ethnicities);

	void onDegreesClicked();

	void onEthnicitiesClicked();
}
