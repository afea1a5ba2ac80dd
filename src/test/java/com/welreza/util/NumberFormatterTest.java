/*
 * Pins the compact format: below 1000 the number prints as is; from 1000 it is shown in K or M
 * with one decimal that is cut off rather than rounded (1499 gives 1.4K) and left out when zero.
 */
package com.welreza.util;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class NumberFormatterTest {

    @Test
    public void countsFrom1000AreCompactWithTheDecimalCutOff() {
        assertEquals("999", NumberFormatter.format(999));
        assertEquals("1K", NumberFormatter.format(1000));
        assertEquals("1.4K", NumberFormatter.format(1499));
        assertEquals("1.5K", NumberFormatter.format(1500));
        assertEquals("12.3K", NumberFormatter.format(12345));
        assertEquals("999.9K", NumberFormatter.format(999999));
        assertEquals("1M", NumberFormatter.format(1000000));
    }
}
