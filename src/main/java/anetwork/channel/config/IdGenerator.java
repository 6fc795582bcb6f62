/*
 * Builds ids from a prefix, a dot, and the suffix followed by a process-wide counter. A null
 * prefix drops the dot, and a null suffix adds no count. For example, prefix "a" and suffix "b" on
 * the third call with a suffix give "a.b3".
 */
package anetwork.channel.config;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * ID生成器
 */
public class IdGenerator {

    private static AtomicInteger counter = new AtomicInteger(0);

    public static String generateId(String prefix, String suffix) {

        StringBuilder sb = new StringBuilder(16);
        if (prefix != null) {
            sb.append(prefix);
            sb.append('.');
        }
        if (suffix != null) {
            sb.append(suffix);
            int count = counter.incrementAndGet();
            sb.append(count & Integer.MAX_VALUE);// count >=0;
        }
        return sb.toString();
    }
}
