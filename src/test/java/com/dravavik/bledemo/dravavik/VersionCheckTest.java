/*
 * Checks that VersionCheck compares firmware versions part by part as numbers, not as text.
 */
package com.dravavik.bledemo.dravavik;

import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class VersionCheckTest {
    @Test
    public void firmwareVersionsCompareNumberByNumber() {
        VersionCheck required = new VersionCheck("1.0.9.10");
        // The third parts decide here: 10 beats 9, although the required version has one part
        // more.
        assertTrue(new VersionCheck("1.0.10").compareTo(required) > 0);
        assertTrue(new VersionCheck("1.0.9.9").compareTo(required) < 0);
        assertTrue(new VersionCheck("1.0.9.10").compareTo(required) == 0);
    }
}
