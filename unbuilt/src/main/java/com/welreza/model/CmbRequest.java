/*
 * Holds one HTTP request: URL, method name, JSON body, expected response type, a request id and a
 * timestamp. Each request starts with MAX_RETRIES attempts and is due at once; consumeRetry spends
 * the budget and setNextAttemptTimestamp moves the next try. Equality and hashing use the request
 * id alone, and retrieveMapper passes this object to MapperProvider.
 */
package com.welreza.model;

import com.welreza.data.Mapper;
import com.welreza.data.MapperProvider;
import com.welreza.enums.HttpMethod;
import com.welreza.util.Preconditions;

import java.lang.reflect.Type;

public class CmbRequest implements Mappable {

	public static final int MAX_RETRIES = 3;

	private String mUrl;
	private String mMethod;
	private String mJsonRequestBody;
	private String mRequestId;
	private long mTimeStamp;
	private Type mType;
	private int mNumRetriesLeft;

	/**
	 * Wall-clock milliseconds on the System.currentTimeMillis scale; after construction it changes
	 * only through setNextAttemptTimestamp.
	 */
	private long mNextAttemptTimestamp;

	public CmbRequest(String url,
			HttpMethod method,
			String jsonBody,
			final Type type,
			String requestId,
			final long timeStamp) {
		this.mUrl = url;
		// Only the enum constant's name is kept, so setMethod can later store any string, not just
		// an HttpMethod name.
		this.mMethod = method.name();
		this.mJsonRequestBody = jsonBody;
		this.mRequestId = requestId;
		this.mTimeStamp = timeStamp;

		this.mType = type;

		mNumRetriesLeft = MAX_RETRIES;

		// the first attempt may be made right away
		mNextAttemptTimestamp = System.currentTimeMillis();
	}

	public long getTimeStamp() {
		return mTimeStamp;
	}

	public void setTimeStamp(long timeStamp) {
		this.mTimeStamp = timeStamp;
	}

	public String getUrl() {
		return mUrl;
	}

	public void setUrl(String url) {
		this.mUrl = url;
	}

	public String getMethod() {
		return mMethod;
	}

	public void setMethod(String method) {
		this.mMethod = method;
	}

	public String getJsonRequestBody() {
		return mJsonRequestBody;
	}

	public String getRequestId() {
		return mRequestId;
	}

	public void setRequestId(String requestId) {
		this.mRequestId = requestId;
	}

	@Override
	public Mapper retrieveMapper() {
		return MapperProvider.getMapper(this);
	}

	@Override
	public boolean equals(Object object) {
		// Two requests with the same id are equal even if URL, body or type differ, which matches
		// hashCode below.
		return (object instanceof CmbRequest && mRequestId.equals(((CmbRequest) object).getRequestId()));
	}

	@Override
	public int hashCode() {
		return mRequestId == null ? 0 : mRequestId.hashCode();
	}

	@Override
	public String toString() {
		String typePrint = mType == null ? "null" : mType.toString();
		return "url=" + mUrl + " response_type=" + typePrint;
	}

	public Type getType() {
		return mType;
	}

	public int getNumRetriesLeft() {
		return mNumRetriesLeft;
	}

	/**
	 * Decrements first, then tests: starting from 3, successive calls return true, true, false, so
	 * the third call reports none left.
	 */
	public boolean consumeRetry() {
		--mNumRetriesLeft;
		return mNumRetriesLeft > 0;
	}

	public long getNextAttemptTimestamp() {
		return mNextAttemptTimestamp;
	}

	public void setNextAttemptTimestamp(final long nextAttemptTimestamp) {
		mNextAttemptTimestamp = nextAttemptTimestamp;
	}

	public void setNumRetriesLeft(final int numRetriesLeft) {
		// Accepted range is 0 to MAX_RETRIES inclusive; setting 0 makes the next consumeRetry
		// return false.
		Preconditions.checkArgument(numRetriesLeft <= MAX_RETRIES, "num retries must be <= MAX_RETRIES");
		Preconditions.checkArgument(numRetriesLeft >= 0, "num retries must be >= 0");

		mNumRetriesLeft = numRetriesLeft;
	}
}
