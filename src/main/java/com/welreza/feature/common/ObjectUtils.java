/*
 * Two names for one test: null equals only null; otherwise a.equals(b) decides.
 */
package com.welreza.feature.common;

/**
 * Null-safe equality.
 */
public class ObjectUtils {

    public static boolean areEqual(Object a, Object b) {
        return a == null ? b == null : a.equals(b);
    }

    public static boolean isEqual(Object a, Object b) {
        return areEqual(a, b);
    }
}
