/*
 * Orders firmware version strings by splitting on dots and comparing each part as a long. Each
 * string is trimmed once on construction. equals and hashCode use the same numeric view of the
 * parts, so versions that compare equal also hash alike.
 */
package com.dravavik.bledemo.dravavik;

/**
 * A dotted firmware version ("1.0.9.10") that compares part by part as numbers, so 1.0.10 is newer
 * than 1.0.9. Non-digit characters in a part are ignored; a missing part counts as 0.
 */
public class VersionCheck implements Comparable<VersionCheck> {

    private final String version;

    public VersionCheck(String version) {
        if (version == null) {
            throw new IllegalArgumentException("Version can not be null");
        }
        this.version = version.trim();
    }

    public final String get() {
        return version;
    }

    @Override
    public int compareTo(VersionCheck that) {
        // A null argument counts as older, so any version compares greater than null.
        if (that == null) {
            return 1;
        }
        String[] thisParts = this.get().split("\\.");
        String[] thatParts = that.get().split("\\.");
        int length = Math.max(thisParts.length, thatParts.length);
        for (int i = 0; i < length; i++) {
            long thisPart = i < thisParts.length ? number(thisParts[i]) : 0;
            long thatPart = i < thatParts.length ? number(thatParts[i]) : 0;
            if (thisPart < thatPart) {
                return -1;
            }
            if (thisPart > thatPart) {
                return 1;
            }
        }
        return 0;
    }

    private static long number(String part) {
        String digits = part.replaceAll("[^0-9]", "");
        if (digits.isEmpty()) {
            return 0;
        }
        try {
            return Long.parseLong(digits);
        } catch (NumberFormatException e) {
            // A digit run too long for a long ranks above every parseable part, so
            // "99999999999999999999" beats "9".
            return Long.MAX_VALUE;
        }
    }

    @Override
    public boolean equals(Object that) {
        // Equality is numeric, so "1.0", "1.0.0" and "v1.0" are all equal.
        return that instanceof VersionCheck && compareTo((VersionCheck) that) == 0;
    }

    @Override
    public int hashCode() {
        String[] parts = version.split("\\.");
        int end = parts.length;
        // Trailing zero parts are dropped first, so "1.0" and "1.0.0" both hash only the part 1,
        // as equals requires.
        while (end > 0 && number(parts[end - 1]) == 0) {
            end--;
        }
        int hash = 1;
        for (int i = 0; i < end; i++) {
            long n = number(parts[i]);
            hash = 31 * hash + (int) (n ^ (n >>> 32));
        }
        return hash;
    }
}
