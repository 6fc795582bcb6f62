/*
 * A linker that picks index 0, the first binder, for every item.
 */
package com.bellerio.widget.multitype;

import androidx.annotation.NonNull;

final class DefaultLinker<T> implements Linker<T> {
    @Override
    public int index(@NonNull T t) {
        return 0;
    }
}
