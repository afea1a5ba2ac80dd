/*
 * Recursive tree node: each entry has a title and a list of child entries of the same type, both
 * filled through the serialized entries and title fields.
 */
package com.welreza.model.reports;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Entry implements Serializable {
    @SerializedName("entries")
    private List<Entry> mEntries;
    @SerializedName("title")
    private String mTitle;

    public List<Entry> getEntries() {
        return mEntries;
    }

    public void setEntries(List<Entry> entries) {
        this.mEntries = entries;
    }

    public String getTitle() {
        return mTitle;
    }

    public void setTitle(String title) {
        this.mTitle = title;
    }
}
