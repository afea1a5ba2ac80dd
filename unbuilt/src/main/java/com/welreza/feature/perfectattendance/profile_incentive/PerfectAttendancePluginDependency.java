/*
 * Bundles a context, a profile-incentive callback and a profile into one object that is passed
 * around together. The constructor stores the three references as given, with no null checks. The
 * fields are final, so each getter returns exactly the reference passed in.
 */
package com.welreza.feature.perfectattendance.profile_incentive;

import android.content.Context;

import com.welreza.models.Profile;

public class PerfectAttendancePluginDependency {

    private final Context context;
    private final ProfileIncentiveCallback callback;
    private final Profile profile;

    public PerfectAttendancePluginDependency(Context context, ProfileIncentiveCallback callback, Profile profile) {
        this.context = context;
        this.callback = callback;
        this.profile = profile;
    }

    public Context getContext() {
        return context;
    }

    public ProfileIncentiveCallback getCallback() {
        return callback;
    }

    public Profile getProfile() {
        return profile;
    }
}
