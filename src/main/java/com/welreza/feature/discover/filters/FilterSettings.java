package com.welreza.feature.discover.filters;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * The discover filters as the server keeps them: degree keys, ethnicity API values and a height
 * range in centimetres. A new one holds the defaults: any degree, any ethnicity, every height.
 */
public class FilterSettings {

	/**
	 * Smallest height the filter allows. A new instance starts here, so the range covers every
	 * height.
	 */
	public static final int MIN_HEIGHT_CM = 137;
	/**
	 * Largest height the filter allows, and the default upper bound.
	 */
	public static final int MAX_HEIGHT_CM = 214;

	@SerializedName("degrees")
	private List<String> mDegrees;
	@SerializedName("ethnicities")
	private List<String> mEthnicities;
	@SerializedName("min_height")
	private int mMinHeight = MIN_HEIGHT_CM;
	@SerializedName("max_height")
	private int mMaxHeight = MAX_HEIGHT_CM;

	public FilterSettings() {
	}

	/**
	 * The lists are copied, so changing the copy's lists leaves the original's alone. A null list
	 * stays null.
	 */
	public FilterSettings(FilterSettings other) {
		mDegrees = other.mDegrees == null ? null : new ArrayList<>(other.mDegrees);
		mEthnicities = other.mEthnicities == null ? null : new ArrayList<>(other.mEthnicities);
		mMinHeight = other.mMinHeight;
		mMaxHeight = other.mMaxHeight;
	}

	/**
	 * Returns the list itself, so a change the caller makes shows in these settings.
	 */
	public List<String> getDegrees() {
		return mDegrees;
	}

	public void setDegrees(List<String> degrees) {
		mDegrees = degrees;
	}

	public List<String> getEthnicities() {
		return mEthnicities;
	}

	public void setEthnicities(List<String> ethnicities) {
		mEthnicities = ethnicities;
	}

	public int getMinHeight() {
		return mMinHeight;
	}

	public int getMaxHeight() {
		return mMaxHeight;
	}
}
