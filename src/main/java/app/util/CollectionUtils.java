/*
 * Static collection helpers: removing elements that match a given value under a two-argument
 * predicate, and testing a list for null or emptiness.
 */
package app.util;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

public class CollectionUtils {

    public interface BiPredicate<A, B> {
        boolean test(A arg1, B arg2);
    }

    /**
     * 删除在集合中所有与给定元素匹配的元素。
     */
    public static <L, O> boolean removeAllMatching(final Collection<L> list,
                                                   O element, final BiPredicate<? super L, O> predicate) {
        boolean modified = false;
        // Elements are removed through the iterator while walking the collection. Removing 2 from
        // [1,2,2] with an equality predicate leaves [1] and returns true.
        for (final Iterator<L> each = list.iterator(); each.hasNext(); ) {
            if (predicate.test(each.next(), element)) {
                each.remove();
                modified = true;
            }
        }
        return modified;
    }

    public static boolean isNullOrEmpty(List<?> list) {
        return list == null || list.size() == 0;
    }

}
