/*
 * Ties three levels of importance to fixed integer ids, with a reverse lookup from id to level.
 */
package com.welreza.enums;

public enum Importance {
    NO_PREFERENCE(0),
    SOMEWHAT(1),
    VERY(2);

    private final int mImportanceId;

    Importance(int importanceId) {
        mImportanceId = importanceId;
    }

    /**
     * Scans values() in order; an unknown id such as 5 throws.
     */
    public static Importance fromId(int id) {
        for (Importance value : values()) {
            if (value.mImportanceId == id) {
                return value;
            }
        }

        throw new IllegalArgumentException("Could not find Importance with id " + id);
    }

    public int getImportanceId() {
        return mImportanceId;
    }
}
