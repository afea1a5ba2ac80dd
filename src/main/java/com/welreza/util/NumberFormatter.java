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
        for (char c : text.toCharArray()) {
            if (Character.isDigit(c)) {
                digits.append(c);
            } else if (digits.length() > 0) {
                break;
            }
        }
        return digits.length() == 0 ? 0 : Integer.parseInt(digits.toString());
    }
}
