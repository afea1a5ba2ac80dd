/*
 * Carries two colour strings, background and tint, which report components pass to ColorParser.
 * Equality is by value over both strings.
 */
package com.welreza.model.reports;

import com.welreza.feature.common.ObjectUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public class Style implements Serializable {

	public final static int BASE_16 = 16;

	@SerializedName("background_color") private String mBackgroundColor;
	@SerializedName("tint_color") private String mTintColor;


	public void setBackgroundColor(String backgroundColor) {
		mBackgroundColor = backgroundColor;
	}

	public void setTintColor(String tintColor) {
		mTintColor = tintColor;
	}

	public String getBackgroundColor() {
		return mBackgroundColor;
	}

	public String getTintColor() {
		return mTintColor;
	}

	/**
	 * Two Styles are equal when both colour strings match, nulls included.
	 */
	@Override
	public boolean equals(Object o) {
		boolean retVal = false;

		// Any object that is not a Style, null included, falls through to false.
		if (o != null && o instanceof Style) {
			Style other = (Style) o;
			if (!ObjectUtils.isEqual(mBackgroundColor, other.mBackgroundColor)) {
				return retVal;
			}
			if (!ObjectUtils.isEqual(mTintColor, other.mTintColor)) {
				return retVal;
			}

			retVal = true;
		}

		return retVal;

	}

	@Override
	public int hashCode() {
		// Hashes the same two fields that equals compares, so equal Styles share a hash code.
		// Either field may be null.
		return Objects.hash(mBackgroundColor, mTintColor);
	}
}
