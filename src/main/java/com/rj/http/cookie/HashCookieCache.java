/*
 * Stores cookies as CookieEntry values in a HashSet and hands them out as CookieWrapper objects.
 * Adding replaces stored entries that are equal to new ones. Iteration converts each entry as it
 * is reached, and removal through the iterator deletes it from the set.
 */
package com.rj.http.cookie;

import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

public class HashCookieCache implements CookieCache {

    private Set<CookieEntry> cookies;

    public HashCookieCache() {
        cookies = new HashSet<>();
    }

    private void updateCookies(Collection<CookieEntry> newCookies) {
        // HashSet.addAll leaves an existing equal element in place, so equal entries are removed
        // first; otherwise a newer cookie would not replace the stored one.
        cookies.removeAll(newCookies);
        cookies.addAll(newCookies);
    }

    @Override
    public void addAll(Collection<CookieWrapper> cookies) {
        updateCookies(CookieEntry.fromWrappers(cookies));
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

        CookieIterator() {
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
