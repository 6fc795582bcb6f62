/*
 * Iterable cookie store; CookieJarImpl needs its iterator to support remove.
 */
package com.rj.http.cookie;

import java.util.Collection;

/**
 * cookie仓库
 */
public interface CookieCache extends Iterable<CookieWrapper> {

    void addAll(Collection<CookieWrapper> cookies);

    void clear();
}
