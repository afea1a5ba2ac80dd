/*
 * Serializable carrier for a success message, which CmbIntentService.sendSuccess puts into the
 * result Bundle.
 */
package com.welreza.transport;

import java.io.Serializable;

/**
 * What a service reports on success.
 */
public class SuccessStatus implements Serializable {

    private final String mMessage;

    public SuccessStatus(String message) {
        mMessage = message;
    }

    public String getMessage() {
        return mMessage;
    }
}
