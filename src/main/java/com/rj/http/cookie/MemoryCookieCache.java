/*
 * Keeps cookies in an in-memory HashSet of CookieEntry. addAll converts the wrappers to entries
 * and replaces equal stored ones. The iterator converts each entry back to a CookieWrapper, and
 * its remove deletes from the backing set.
 */
package com.rj.http.cookie;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

/**
 * 内存缓存cookie仓库
 */

public class MemoryCookieCache implements CookieCache {
    private Set<CookieEntry> cookies;

    /**
     * Removing first matters because HashSet.addAll keeps an existing equal element, so without it
     * the incoming entry would not replace the stored one.
     */
    private void replaceCookies(Collection<CookieEntry> newCookies) {
        //删除旧的
        cookies.removeAll(newCookies);

        //添加新的
        cookies.addAll(newCookies);
    }

    public MemoryCookieCache() {
        cookies = new HashSet<>();
    }

    @Override
    public void addAll(Collection<CookieWrapper> cookies) {
        //缓存cookie
        replaceCookies(CookieEntry.fromWrappers(cookies));
    }

    @Override
    public void clear() {
        cookies.clear();
    }

    @Override
    public Iterator<CookieWrapper> iterator() {
        return new CookieIterator();
    }

    private class CookieIterator implements Iterator<CookieWrapper> {
        private Iterator<CookieEntry> delegate;

        public CookieIterator() {
            delegate = cookies.iterator();
        }

        @Override
        public CookieWrapper next() {
            return delegate.next().toWrapper();
        }

        @Override
        public boolean hasNext() {
            return delegate.hasNext();
        }

        @Override
        public void remove() {
            delegate.remove();
        }
    }
}
