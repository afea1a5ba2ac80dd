/*
 * Groups a report card into header, main and footer sections, each a Container of styled
 * components; two cards are equal when all three sections match.
 */
package com.welreza.model.reports;

import com.welreza.feature.common.ObjectUtils;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Card implements Serializable {

    @SerializedName("header")
    private Container mHeader;
    @SerializedName("main")
    private Container mMain;
    @SerializedName("footer")
    private Container mFooter;

    public Card(Container header, Container main, Container footer) {
        mHeader = header;
        mMain = main;
        mFooter = footer;
    }

    public Container getHeader() {
        return mHeader;
    }

    public void setHeader(Container header) {
        this.mHeader = header;
    }

    public Container getMain() {
        return mMain;
    }

    public void setMain(Container main) {
        this.mMain = main;
    }

    public Container getFooter() {
        return mFooter;
    }

    public void setFooter(Container footer) {
        this.mFooter = footer;
    }

    /**
     * Checks the sections in order with ObjectUtils.areEqual and returns false at the first pair
     * that differs; any non-Card argument, including null, is unequal.
     */
    @Override
    public boolean equals(Object obj) {
        if (obj == null || !(obj instanceof Card)) {
            return false;
        }
        Card card = (Card) obj;
        if (!ObjectUtils.areEqual(mHeader, card.mHeader)) {
            return false;
        }
        if (!ObjectUtils.areEqual(mMain, card.mMain)) {
            return false;
        }
        if (!ObjectUtils.areEqual(mFooter, card.mFooter)) {
            return false;
        }
        return true;
    }
}
