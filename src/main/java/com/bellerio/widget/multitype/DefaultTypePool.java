/*
 * Keeps three parallel lists, so index i holds a registered class, its binder and its linker.
 * register appends to all three at once, which keeps them aligned. A class registered with several
 * binders takes one entry per binder, and firstIndexOf finds the first of these entries.
 */
package com.bellerio.widget.multitype;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

public class DefaultTypePool implements TypePool {
    private final List<Class<?>> classes;
    private final List<ItemViewBinder> binders;
    private final List<Linker> linkers;

    public DefaultTypePool() {
        // Starts with zero capacity; the lists grow as entries are added.
        this(0);
    }

    public DefaultTypePool(int capacity) {
        classes = new ArrayList<>(capacity);
        binders = new ArrayList<>(capacity);
        linkers = new ArrayList<>(capacity);
    }

    @Override
    public <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?, ?> binder, @NonNull Linker<T> linker) {
        classes.add(clazz);
        binders.add(binder);
        linkers.add(linker);
    }

    /**
     * The exact class first; otherwise the first registered class it is assignable to.
     */
    @Override
    public int firstIndexOf(@NonNull Class<?> clazz) {
        int index = classes.indexOf(clazz);
        if (index != -1) {
            return index;
        }
        for (int i = 0; i < classes.size(); i++) {
            // A registered superclass or interface matches an item of a subclass. -1 means nothing
            // matches.
            if (classes.get(i).isAssignableFrom(clazz)) {
                return i;
            }
        }
        return -1;
    }

    @NonNull
    @Override
    public List<Class<?>> getClasses() {
        // This returns the live list, not a copy, so changes made through it alter the pool and
        // can break the alignment of the three lists.
        return classes;
    }

    @NonNull
    @Override
    public List<ItemViewBinder> getItemViewBinders() {
        return binders;
    }

    @NonNull
    @Override
    public List<Linker> getLinkers() {
        return linkers;
    }
}
