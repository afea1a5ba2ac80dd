package com.welreza.feature.mongoose.database;

import com.welreza.data.Mapper;
import com.welreza.model.Mappable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class RosterElement implements Mappable, Serializable {
    @SerializedName("profile_id")
    private String profileId;

    private String jid;

    @SerializedName("group_name")
    private String groupName;

    public RosterElement() {
    }

    public RosterElement(String profileId, String buddyJid, String groupName) {
        this.profileId = profileId;
        this.jid = buddyJid;
        this.groupName = groupName;
    }

    public String getProfileId() {
        return profileId;
    }

    public void setProfileId(String profileId) {
        this.profileId = profileId;
    }

    public String getJid() {
        return jid;
    }

    public void setJid(String jid) {
        this.jid = jid;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    @Override
    public boolean equals(Object other) {
        // hashCode is not overridden, so equal entries can land in different hash buckets.
        return other instanceof RosterElement && jid.equals(((RosterElement)other).getJid());
    }

    @Override
    public Mapper retrieveMapper() {
        return RosterElementMapper.from(this);
    }
}
