package com.welreza.models;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * The user's profile as the server sends it.
 */
public class Profile implements Model, Serializable {

    @SerializedName("occupation")
    private String mOccupation;
    /**
     * 0 when absent. setBeanCount changes only this copy.
     */
    @SerializedName("bean_count")
    private int mBeanCount;
    @SerializedName("height_unit_metric")
    private boolean mHeightUnitMetric;

    /**
     * Empty profile whose fields keep their defaults until deserialization fills them.
     */
    public Profile() {
    }

    /**
     * Only the occupation is set; the bean count is 0 and the height unit false.
     */
    public Profile(String occupation) {
        mOccupation = occupation;
    }

    public String getOccupation() {
        return mOccupation;
    }

    public int getBeanCount() {
        return mBeanCount;
    }

    public void setBeanCount(int beanCount) {
        mBeanCount = beanCount;
    }

    /** Whether heights show in centimetres rather than feet and inches. */
    public boolean isHeightUnitMetric() {
        return mHeightUnitMetric;
    }
}
