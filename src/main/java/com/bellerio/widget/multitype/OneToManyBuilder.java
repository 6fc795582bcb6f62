/*
 * A two-step builder: to stores the binders, then withLinker or withClassLinker registers each of
 * them with the adapter under the same class and linker. The endpoint methods read the stored
 * array, so to must be called first.
 */
package com.bellerio.widget.multitype;

import androidx.annotation.NonNull;

/**
 * Registers one class with several binders; the linker picks the binder of each item.
 */
class OneToManyBuilder<T> implements OneToManyFlow<T>, OneToManyEndpoint<T> {
    private final MultiTypeAdapter adapter;
    private final Class<? extends T> clazz;
    private ItemViewBinder<T, ?, ?>[] binders;

    OneToManyBuilder(@NonNull MultiTypeAdapter adapter, @NonNull Class<? extends T> clazz) {
        this.adapter = adapter;
        this.clazz = clazz;
    }

    @NonNull
    @Override
    @SafeVarargs
    public final OneToManyEndpoint<T> to(@NonNull ItemViewBinder<T, ?, ?>... binders) {
        this.binders = binders;
        return this;
    }

    @Override
    public void withLinker(@NonNull Linker<T> linker) {
        // Each binder is registered separately, all sharing the one linker.
        for (ItemViewBinder<T, ?, ?> binder : binders) {
            adapter.registerWithLinker(clazz, binder, linker);
        }
    }

    @Override
    public void withClassLinker(@NonNull final ClassLinker<T> classLinker) {
        withLinker(new Linker<T>() {
            @Override
            public int index(@NonNull T t) {
                // Matching uses each binder's exact runtime class, so a subclass of the named
                // class does not match. The index returned is the binder's position in the array
                // given to to.
                Class<?> binderClass = classLinker.index(t);
                for (int i = 0; i < binders.length; i++) {
                    if (binders[i].getClass().equals(binderClass)) {
                        return i;
                    }
                }
                throw new BinderNotFoundException(binderClass);
            }
        });
    }
}
