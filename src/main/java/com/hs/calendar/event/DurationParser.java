/*
 * Sums a duration string into milliseconds by reading digits into a number and applying each unit
 * letter to it.
 */
package com.hs.calendar.event;

/**
 * Reads an RFC 5545 duration such as "P3600S", "PT1H30M" or "P1D".
 */
public class DurationParser {

    private long millis;

    public void parse(String duration) {
        long total = 0;
        long number = 0;
        // Example: "PT1H30M" skips P and T, then adds 1×3600 and 30×60, for 5400 s, so millis
        // becomes 5,400,000.
        for (char ch : duration.toCharArray()) {
            if (Character.isDigit(ch)) {
                number = number * 10 + (ch - '0');
                continue;
            }
            switch (ch) {
                case 'W': total += number * 604800; break;
                case 'D': total += number * 86400; break;
                case 'H': total += number * 3600; break;
                case 'M': total += number * 60; break;
                case 'S': total += number; break;
                case 'P': case 'T': case '+': break;
                // 'M' always means minutes here; any other letter, '-' included, throws.
                default: throw new IllegalArgumentException(duration);
            }
            number = 0;
        }
        millis = total * 1000L;
    }

    public long getDurationMillis() {
        return millis;
    }
}
