package com.bellerio.widget.multitype;

import androidx.annotation.NonNull;

/**
 * Picks, for an item, the index of its binder among those registered for its class.
 */
public interface Linker<T> {
    int index(@NonNull T t);
}
