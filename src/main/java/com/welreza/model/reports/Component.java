/*
 * Base for every report component: it holds the serialized type string and style, and subclasses
 * render themselves into a LinearLayout through bindToViewGroup. The nested Type enum maps each
 * type string to its enum constant and a concrete class. Unknown strings fall back to
 * UNRECOGNIZED.
 */
package com.welreza.model.reports;

import android.widget.LinearLayout;

import com.welreza.feature.common.ObjectUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

public abstract class Component implements Serializable {

    /**
     * Kept as the raw string, so an unknown type survives unchanged; getType resolves it on each
     * call.
     */
    @SerializedName("type")
    private String mTypeString;

    @SerializedName("style")
    protected Style mStyle;

    public Component(Style style, String type) {
        mStyle = style;
        mTypeString = type;
    }

    public abstract void bindToViewGroup(LinearLayout viewGroup, LinearLayout.LayoutParams layoutParams);

    public Style getStyle() {
        return mStyle;
    }

    public void setStyle(Style style) {
        this.mStyle = style;
    }

    public Type getType() {
        return Type.getType(mTypeString);
    }

    public void setType(Type type) {
        mTypeString = type.getStringType();
    }

    public void setType(String type) {
        mTypeString = type;
    }

    /**
     * Only the style and the raw type string are compared, so subclass fields do not affect
     * equality. hashCode hashes the same two fields, which keeps the two methods consistent.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Component)) {
            return false;
        }

        Component component = (Component) obj;
        if (!ObjectUtils.areEqual(mStyle, component.mStyle)) {
            return false;
        }
        if (!ObjectUtils.areEqual(mTypeString, component.mTypeString)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mStyle, mTypeString);
    }

    public enum Type {
        BAR_GRAPH("bar_graph", BarGraph.class),
        SCORE_CARD("score_card", ScoreCard.class),
        ACTION("action", Action.class),
        FLOATING_TITLE("floating_title", FloatingTitle.class),
        PHOTO_GRID("photo_grid", PhotoGrid.class),
        TITLE("title", Title.class),
        TEXT_LIST("text_list", TextList.class),
        HEADER("header", ComponentHeader.class),
        FOOTER("footer", Footer.class),
        LINE_GRAPH("line_graph", LineGraph.class),
        ICON_COLLECTION("icon_collection", IconCollection.class),
        TABLE("table", Table.class),
        FACTOID("factoid", Factoid.class),
        FACEPILE("facepile", FacePile.class),
        COLUMN("column", Table.Column.class),
        UNRECOGNIZED("", null);

        private final String mStringType;
        /**
         * Null for UNRECOGNIZED, so callers of getClassToDeserializeTo must handle a missing
         * class.
         */
        private final Class mClass;

        Type(String stringType, Class clazz) {
            mStringType = stringType;
            mClass = clazz;
        }

        private String getStringType() {
            return mStringType;
        }

        public Class getClassToDeserializeTo() {
            return mClass;
        }

        /**
         * Linear scan of all constants. Example: line_graph yields LINE_GRAPH, while an unknown
         * string, the empty string or null yields UNRECOGNIZED, since equals(null) is false for
         * every constant.
         */
        public static Type getType(String typeString) {
            for (Type type : Type.values()) {
                if (type.getStringType().equals(typeString)) {
                    return type;
                }
            }
            return UNRECOGNIZED;
        }
    }
}
