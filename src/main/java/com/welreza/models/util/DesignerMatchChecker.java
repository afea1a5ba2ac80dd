/*
 * Decides whether a profile's occupation suggests a designer, working on a lowercased, trimmed
 * copy and returning false when it is empty.
 */
package com.welreza.models.util;

import android.text.TextUtils;

import com.welreza.models.Profile;
import com.welreza.models.ProfileRelevanceChecker;

public class DesignerMatchChecker implements ProfileRelevanceChecker {
    @Override
    public boolean isPossibleMatch(Profile profile) {
        String profileOccupation = profile.getOccupation().toLowerCase().trim();

        if (TextUtils.isEmpty(profileOccupation)) {
            return false;
        }

        // Splitting on single spaces sets the rule: a one-word occupation needs only the substring
        // "designer", so "designer" matches. With two or more words, one of the listed phrases is
        // required: "senior ux designer" matches through "ux designer", but "product designer"
        // does not.
        String[] splitOccupation = profileOccupation.split(" ");
        if (splitOccupation.length == 1) {
            return profileOccupation.contains("designer");
        } else if (splitOccupation.length >= 2) {
            return profileOccupation.contains("ux designer") ||
                    profileOccupation.contains("ui designer") ||
                    profileOccupation.contains("graphic designer") ||
                    profileOccupation.contains("user experience designer") ||
                    profileOccupation.contains("interaction designer")
                    ;
        } else {
            return false;
        }
    }
}
