/*
 * Carries the result of a redeem call as parsed by Gson from the keys success, msg,
 * sender_first_name and is_live; it exposes only getters and can be Java-serialized.
 */
package com.welreza.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class ModelRedeemResponse implements Serializable {
	@SerializedName("success")
	private boolean mSuccess;
	@SerializedName("msg")
	private String mMessage;
	@SerializedName("sender_first_name")
	private String mSenderFirstName;
	@SerializedName("is_live")
	private boolean mIsLive;

	public ModelRedeemResponse() {
	}

	/**
	 * Leaves the message null, since no constructor or setter assigns it.
	 */
	public ModelRedeemResponse(boolean success, String senderFirstName, boolean isLive) {
		mSuccess = success;
		mSenderFirstName = senderFirstName;
		mIsLive = isLive;
	}

	public boolean getSuccess() {
		return mSuccess;
	}

	public String getSenderFirstName() {
		return mSenderFirstName;
	}

	public boolean isLive() {
		return mIsLive;
	}

	public String getMessage() {
		return mMessage;
	}

	@Override
	public String toString() {
		// The message is not included.
		return "Sender first name: " + mSenderFirstName + " success: "
				+ mSuccess + " isLive:"+mIsLive;
	}
}
