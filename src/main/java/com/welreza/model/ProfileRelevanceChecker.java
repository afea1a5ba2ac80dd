package com.welreza.model;

/**
 * Decides whether a profile is a possible match.
 */
public interface ProfileRelevanceChecker {
    public boolean isPossibleMatch(Profile profile);
}
