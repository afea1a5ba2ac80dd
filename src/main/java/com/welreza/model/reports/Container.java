/*
 * Holds a style and an ordered list of components for one card section, and defines equality over
 * both.
 */
package com.welreza.model.reports;

import com.welreza.feature.common.ObjectUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class Container implements Serializable {

    @SerializedName("style")
    private Style mStyle;
    @SerializedName("components")
    private List<Component> mComponents;

    public Container(Style style, List<Component> components) {
        mStyle = style;
        mComponents = components;
    }

    public Style getStyle() {
        return mStyle;
    }

    public void setStyle(Style style) {
        this.mStyle = style;
    }

    public List<Component> getComponents() {
        return mComponents;
    }

    public void setComponents(List<Component> components) {
        this.mComponents = components;
    }

    /**
     * Styles are compared first. Then two null lists count as equal and one null list as unequal;
     * otherwise the sizes must match and the components are compared pairwise, in order, with
     * Component.equals. Example: lists [A, B] and [B, A] differ even though they hold the same
     * members.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Container)) {
            return false;
        }
        Container oContainer = (Container) obj;
        if (!ObjectUtils.areEqual(mStyle, oContainer.mStyle)) {
            return false;
        }

        if (mComponents == null) {
            return oContainer.mComponents == null;
        }
        if (oContainer.mComponents == null) {
            return false;
        }
        if (mComponents.size() != oContainer.mComponents.size()) {
            return false;
        }

        for (int i = 0; i < mComponents.size(); i++) {
            if (!mComponents.get(i).equals(oContainer.mComponents.get(i))) {
                return false;
            }
        }

        return true;
    }
}
