package com.welreza.util;

/**
 * Number helpers for text shown to the user.
 */
public class NumberFormatter {

    /**
     * The first run of digits in the text, or 0 when it holds none.
     */
    public static int extractNumber(String text) {
        StringBuilder digits = new StringBuilder();
        // The text must not be null.
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if (digits.length() > 0) {
                break;
            }
        }
        // A run of digits beyond Integer.MAX_VALUE throws NumberFormatException.
        return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
    }

    /**
     * Counts under 1000 as they are; larger ones in thousands, millions or billions with one
     * decimal cut off, not rounded, and dropped when it is 0: 1499 is "1.4K", 12345 is "12.3K".
     */
    public static String format(int count) {
        if (count < 1000) {
            return String.valueOf(count);
        }
        // 0 is K, 1 is M and 2 is B, matching "KMB".
        int unit = count >= 1000000000 ? 2 : count >= 1000000 ? 1 : 0;
        // Long math keeps count * 10 from overflowing int. 2000000000 gives 20 tenths of a
        // billion, "2B"; 12345 gives 123 tenths of a thousand, "12.3K".
        long tenths = count * 10L / (long) Math.pow(1000, unit + 1);
        return (tenths / 10) + (tenths % 10 == 0 ? "" : "." + tenths % 10) + "KMB".charAt(unit);
    }
}
