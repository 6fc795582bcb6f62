package com.bellerio.widget.multitype;

import androidx.annotation.NonNull;

/**
 * Picks, for an item, the class of its binder among those registered for its class.
 */
public interface ClassLinker<T> {
    @NonNull
    Class<? extends ItemViewBinder<T, ?, ?>> index(@NonNull T t);
}
