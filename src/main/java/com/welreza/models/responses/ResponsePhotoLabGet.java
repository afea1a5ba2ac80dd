/*
 * Exposes a list of PhotoSet entries, stored as results and returned by getPhotoSets, together
 * with a current token string.
 */
package com.welreza.models.responses;

import com.welreza.models.PhotoSet;

import java.util.List;

public class ResponsePhotoLabGet extends ResponseGeneric {
    private String currentToken;
    private List<PhotoSet> results;

    public List<PhotoSet> getPhotoSets() {
        return results;
    }

    public String getCurrentToken() {
        return currentToken;
    }
}
