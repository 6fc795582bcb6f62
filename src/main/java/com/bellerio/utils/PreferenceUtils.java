package com.bellerio.utils;

import com.hs.calendar.utils.SpUtils;

/**
 * The bellerio tree's name for {@link SpUtils}.
 */
public class PreferenceUtils extends SpUtils {
}
