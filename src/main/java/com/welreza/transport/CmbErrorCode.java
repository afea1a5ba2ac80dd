package com.welreza.transport;

import java.io.Serializable;

/**
 * Error passed back to callers; code 0 means a message-only error.
 */
public class CmbErrorCode implements Serializable {

    private final String mErrorMessage;
    private final int mErrorCode;

    public CmbErrorCode(String errorMsg, int errorCode) {
        mErrorMessage = errorMsg;
        mErrorCode = errorCode;
    }

    /**
     * Use with other than 0 error codes
     * @param errorCode error code
     */
    public CmbErrorCode(int errorCode) {
        this(null, errorCode);
    }

    /**
     * Use with 0 error code only
     * @param errorMsg error message
     */
    public CmbErrorCode(String errorMsg) {
        this(errorMsg, 0);
    }

    public String getErrorMessage() {
        return mErrorMessage;
    }

    public int getErrorCode() {
        return mErrorCode;
    }
}
