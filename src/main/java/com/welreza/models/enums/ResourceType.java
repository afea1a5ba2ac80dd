package com.welreza.models.enums;

/**
 * The lists of resources the server defines.
 */
public enum ResourceType {
    REPORT_REASONS
}
