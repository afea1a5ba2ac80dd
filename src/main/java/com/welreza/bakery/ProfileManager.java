package com.welreza.bakery;

import com.welreza.enums.HttpMethod;
import com.welreza.models.Profile;
import com.welreza.util.Logger;

import java.io.IOException;

/**
 * The user's profile as last fetched from the server, with its bean balance.
 */
public class ProfileManager {

    private Profile mProfile;

    /** The profile last fetched; fetched first (blocking) when there is none yet, null if that fails. */
    public synchronized Profile getProfile() {
        if (mProfile == null) {
            try {
                // refreshProfile takes this same lock again, which Java monitors allow.
                refreshProfile();
            } catch (IOException e) {
                Logger.error("ProfileManager", "profile not fetched: " + e);
            }
        }
        return mProfile;
    }

    /** Fetches the profile; blocks, so call it off the main thread. */
    public Profile refreshProfile() throws IOException {
        Profile profile = (Profile) ApiClient.request(ApiClient.baseUrl + "profile", HttpMethod.GET, null,
                Profile.class, true);
        // The request runs outside the lock; only storing the answer is synchronized.
        synchronized (this) {
            mProfile = profile;
        }
        return profile;
    }

    /** Adds to the bean balance, or takes from it when negative. */
    public synchronized void addBeans(int beans) {
        // Needs a profile to have been fetched. Only the local copy changes, not the server's.
        mProfile.setBeanCount(mProfile.getBeanCount() + beans);
    }
}
