/*
 * Final step of a one-to-many registration: it chooses how each item picks its binder.
 */
package com.bellerio.widget.multitype;

import androidx.annotation.NonNull;

public interface OneToManyEndpoint<T> {
    void withLinker(@NonNull Linker<T> linker);

    void withClassLinker(@NonNull ClassLinker<T> classLinker);
}
