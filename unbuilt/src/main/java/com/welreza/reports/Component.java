/*
 * Base of all report components: Gson fills a shared Style and the raw type string, and the class
 * is Serializable. equals and hashCode look only at these two fields.
 */
package com.welreza.reports;

import com.welreza.models.util.ComparisonUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public abstract class Component implements Serializable {
    @SerializedName("style")
    protected Style mStyle;

    @SerializedName("type")
    private String mTypeString;

    /**
     * Compares only style and type string, so two subclass instances that differ in their own
     * fields still count as equal when those two fields agree.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Component)) {
            return false;
        }
        final Component other = (Component) obj;
        if (!ComparisonUtils.equalsWithNullCheck(mStyle, other.mStyle)) {
            return false;
        }
        if (!ComparisonUtils.equalsWithNullCheck(mTypeString, other.mTypeString)) {
            return false;
        }
        return true;
    }

    /**
     * Hashes the same two fields equals compares, keeping equal components in the same hash
     * bucket.
     */
    @Override
    public int hashCode() {
        return Objects.hash(mStyle, mTypeString);
    }
}
