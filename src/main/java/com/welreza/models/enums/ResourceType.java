package com.welreza.models.enums;

/**
 * The kinds of key/value lists the server hands out, such as the degrees discover filters on.
 */
public enum ResourceType {
    /**
     * Renaming a constant changes its name() and valueOf() string.
     */
    REPORT_REASONS,
    DISCOVER_DEGREES
}
