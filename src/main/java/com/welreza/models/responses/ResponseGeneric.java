package com.welreza.models.responses;

/**
 * Base of the server's responses: the HTTP status the response came with.
 */
public class ResponseGeneric {

    /**
     * transient keeps Gson from reading or writing it; the HTTP status is set after parsing.
     */
    private transient int statusCode;

    public void setStatusCode(int statusCode) {
        this.statusCode = statusCode;
    }

    /**
     * Only 2xx counts. The default 0 means unsuccessful until set.
     */
    public boolean isSuccessful() {
        return statusCode >= 200 && statusCode < 300;
    }
}
