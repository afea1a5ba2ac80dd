/*
 * Single predicate deciding whether a given Profile could be a match.
 */
package com.welreza.model;

import com.welreza.models.Profile;

public interface ProfileRelevanceChecker {
    public boolean isPossibleMatch(Profile profile);
}
