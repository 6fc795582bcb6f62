package com.bellerio.utils;

import com.hs.calendar.utils.ClickGuard;

/**
 * The bellerio tree's name for {@link ClickGuard}.
 */
public class ClickThrottle extends ClickGuard {

    public static boolean isRapidCall() {
        return isFastClick();
    }
}
