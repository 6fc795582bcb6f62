package com.bellerio.widget.multitype;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * Registers again, with the default linker, binders taken out of the adapter.
 */
class CachedOneToManyBuilder<T> {

    CachedOneToManyBuilder(@NonNull MultiTypeAdapter adapter, @NonNull Class<? extends T> clazz,
                           @NonNull List<ItemViewBinder<T, ?, ?>> binders) {
        for (ItemViewBinder<T, ?, ?> binder : binders) {
            adapter.registerWithLinker(clazz, binder, new DefaultLinker<T>());
        }
    }
}
