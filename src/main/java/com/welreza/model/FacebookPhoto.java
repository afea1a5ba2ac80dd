/*
 * Holds a photo's thumbnail, id and source URL as mutable strings, filled either by the
 * three-argument constructor or by the setters after the empty constructor.
 */
package com.welreza.model;

public class FacebookPhoto {

    private String mThumb;
    private String mId;
    private String mSourceUrl;

    /**
     * Leaves every field null until the setters are called.
     */
    public FacebookPhoto() { }

    public FacebookPhoto(String thumb, String id, String sourceUrl) {
        mThumb = thumb;
        mId = id;
        mSourceUrl = sourceUrl;
    }

    public String getThumb() {
        return mThumb;
    }

    public void setThumb(String thumb) {
        mThumb = thumb;
    }

    public String getId() {
        return mId;
    }

    public void setId(String id) {
        mId = id;
    }

    public String getSourceUrl() {
        return mSourceUrl;
    }

    public void setSourceUrl(String sourceUrl) {
        mSourceUrl = sourceUrl;
    }
}
