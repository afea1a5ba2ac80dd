package com.welreza.models.util;

import android.text.TextUtils;

import com.welreza.models.Profile;
import com.welreza.models.ProfileRelevanceChecker;

/**
 * Decides whether a profile's occupation suggests an Android developer, working on a lowercased,
 * trimmed copy and returning false when it is empty.
 */
public class MatchCheckerAndroid implements ProfileRelevanceChecker {

    @Override
    public boolean isPossibleMatch(Profile profile) {
        String profileOccupation = profile.getOccupation().toLowerCase().trim();

        if (TextUtils.isEmpty(profileOccupation)) {
            return false;
        }

        String[] splitOccupation = profileOccupation.split(" ");
        // This check runs before the word count, so it overrides the multi-word rule even when the
        // text also mentions android.
        if (profileOccupation.contains("ios software engineer")) {
            // iOS engineers are never a match
            return false;
        }
        // One word matches on any of four substrings, so "developer" or "softwareengineer" match;
        // with more words only "android" counts, so "senior android developer" matches but
        // "software engineer" does not.
        if (splitOccupation.length == 1) {
            return    profileOccupation.contains("engineer")
                    || profileOccupation.contains("developer")
                    || profileOccupation.contains("software")
                    || profileOccupation.contains("android");
        } else {
            // Multi-word occupations only match when they mention android
            return profileOccupation.contains("android");
        }
    }
}
