package com.bellerio.widget.multitype;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Index-aligned lists of the registered classes, their binders and linkers.
 */
public interface TypePool {

    <T> void register(@NonNull Class<? extends T> clazz, @NonNull ItemViewBinder<T, ?, ?> binder, @NonNull Linker<T> linker);

    int firstIndexOf(@NonNull Class<?> clazz);

    @NonNull
    List<Class<?>> getClasses();

    @NonNull
    List<ItemViewBinder> getItemViewBinders();

    @NonNull
    List<Linker> getLinkers();
}
