package com.welreza.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The data a shared referral deep link carries: who sent it, who redeems it and its validation code.
 */
public class ModelDeeplinkData implements Serializable {
	/**
	 * Gson fills the fields from these keys; a missing key leaves null. As the class is
	 * Serializable, every field must stay serializable.
	 */
	@SerializedName("redeem_profile_guid")
	private String mRedeemProfileGuid;
	@SerializedName("sender_profile_guid")
	private String mSenderProfileGuid;
	@SerializedName("validation_code")
	private String mValidationCode;

	public String getRedeemProfileGuid() {
		return mRedeemProfileGuid;
	}

	public String getSenderProfileGuid() {
		return mSenderProfileGuid;
	}

	public String getValidationCode() {
		return mValidationCode;
	}
}
