/*
 * Mutual friend whose name and url come from JSON, while the bagel id and list position are
 * transient and set by code; retrieveMapper hands this object to MutualFriendMapper.
 */
package com.welreza.model;

import com.welreza.data.Mapper;
import com.welreza.data.MutualFriendMapper;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class MutualFriend implements Mappable, Serializable {
    @SerializedName("name")
    String mName;
    @SerializedName("url")
    String mUrl;
    /**
     * Transient fields are skipped by Gson and Java serialization, so after reading they are null
     * and 0.
     */
    transient String mBagelId;
    
    transient int mPosition;

    public MutualFriend() {
    }

    /**
     * Sets every field except position, which stays 0.
     */
    public MutualFriend (String bagelId, String name, String url){
        mName = name;
        mUrl = url;
        mBagelId = bagelId;
    }

    public String getBagelId() {
        return mBagelId;
    }

    public void setBagelId(String bagelId) {
        this.mBagelId = bagelId;
    }

    @Override
    public Mapper retrieveMapper() {
        return MutualFriendMapper.from(this);
    }

    public String getName() {
        return mName;
    }

    public void setName(String name) {
        this.mName = name;
    }

    public String getUrl() {
        return mUrl;
    }

    public void setUrl(String url) {
        this.mUrl = url;
    }

    public int getPosition() {
        return mPosition;
    }

    public void setPosition(int position) {
        this.mPosition = position;
    }
}
