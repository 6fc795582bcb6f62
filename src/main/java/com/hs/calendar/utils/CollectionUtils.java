/*
 * Gives the size of a collection, counting null as empty.
 */
package com.hs.calendar.utils;

import java.util.Collection;

public class CollectionUtils {

    public static int sizeOf(Collection<?> collection) {
        return collection == null ? 0 : collection.size();
    }
}
