package com.welreza.model;

import com.google.gson.annotations.SerializedName;
import com.welreza.models.Profile;

import java.io.Serializable;

/**
 * A person the user is matched with, and their profile.
 */
public class Bagel implements Serializable {

    /**
     * Gson fills the fields from these keys and leaves them null when a key is absent. Profile
     * must stay Serializable for this class to serialize.
     */
    @SerializedName("id")
    private String mId;
    @SerializedName("profile")
    private Profile mProfile;

    public String getId() {
        return mId;
    }

    public Profile getProfile() {
        return mProfile;
    }
}
