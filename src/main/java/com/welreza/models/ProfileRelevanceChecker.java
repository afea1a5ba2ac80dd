package com.welreza.models;

/**
 * Single-method contract that takes a profile and answers whether it is a possible match.
 */
public interface ProfileRelevanceChecker {

    boolean isPossibleMatch(Profile profile);
}
