package com.welreza.bakery;

import com.welreza.enums.HttpMethod;
import com.welreza.models.Profile;

import java.io.IOException;

/**
 * The user's profile as last fetched from the server, with its bean balance.
 */
public class ProfileManager {

    private Profile mProfile;

    /** The profile last fetched, or null before the first fetch. */
    public synchronized Profile getProfile() {
        return mProfile;
    }

    /** Fetches the profile; blocks, so call it off the main thread. */
    public Profile refreshProfile() throws IOException {
        Profile profile = (Profile) ApiClient.request(ApiClient.baseUrl + "profile", HttpMethod.GET, null,
                Profile.class, true);
        synchronized (this) {
            mProfile = profile;
        }
        return profile;
    }

    /** Adds to the bean balance, or takes from it when negative. */
    public synchronized void addBeans(int beans) {
        mProfile.setBeanCount(mProfile.getBeanCount() + beans);
    }
}
