/*
 * Exposes a single string id carried by this response type.
 */
package com.welreza.models.responses;

public class ResponsePhotoLabUpload extends ResponseGeneric {
    private String id;

    public String getId() {
        return id;
    }
}
