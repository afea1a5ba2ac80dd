/*
 * Roster entry linking a profile id, a jid and a group name, with Gson names for the profile and
 * group fields. It is Serializable and turns itself into a Mapper through RosterElementMapper.
 */
package com.welreza.feature.mongoose.database;

import com.welreza.data.Mapper;
import com.welreza.model.Mappable;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.Objects;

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

    /**
     * Equality rests on jid alone, as does hashCode. Two entries with the same jid are equal even
     * when their profile or group differ, and two entries whose jids are both null are also equal.
     */
    @Override
    public boolean equals(Object other) {
        return other instanceof RosterElement && Objects.equals(jid, ((RosterElement)other).getJid());
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(jid);
    }

    @Override
    public Mapper retrieveMapper() {
        return RosterElementMapper.from(this);
    }
}
