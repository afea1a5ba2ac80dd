package com.welreza.models.util;

import android.text.TextUtils;

import com.welreza.models.Profile;
import com.welreza.models.ProfileRelevanceChecker;

/**
 * Decides whether a profile's occupation suggests a server-side or operations engineer, working on
 * a lowercased, trimmed copy and returning false when it is empty.
 */
public class MatchCheckerServer implements ProfileRelevanceChecker {
    @Override
    public boolean isPossibleMatch(Profile profile) {
        String profileOccupation = profile.getOccupation().toLowerCase().trim();

        if (TextUtils.isEmpty(profileOccupation)) {
            return false;
        }

        String[] splitOccupation = profileOccupation.split(" ");
        // Needed before the phrase list because "ios software engineer" contains "software
        // engineer" and would otherwise match below.
        if (profileOccupation.contains("ios software engineer")) {
            // iOS engineers are never a match
            return false;
        }
        // A single word matches on any of four substrings, so "devops" or "developer" match.
        if (splitOccupation.length == 1) {
            return    profileOccupation.contains("engineer")
                    || profileOccupation.contains("developer")
                    || profileOccupation.contains("software")
                    || profileOccupation.contains("devops");
        } else {
            // Multi-word occupations need one of these phrases. "end developer" catches both
            // "frontend developer" and "front end developer", and "systems admin" catches "systems
            // administrator". "data engineer" matches none and returns false.
            return profileOccupation.contains("software engineer") ||
                    profileOccupation.contains("software developer")||
                    profileOccupation.contains("backend developer")||
                    profileOccupation.contains("end developer")||
                    profileOccupation.contains("devops engineer")||
                    profileOccupation.contains("development operations")||
                    profileOccupation.contains("systems engineer")||
                    profileOccupation.contains("system engineer")||
                    profileOccupation.contains("systems admin")||
                    profileOccupation.contains("system admin")||
                    profileOccupation.contains("systems architect");
        }
    }
}
