/*
 * Thrown when a class linker names a binder class that is not among the binders registered for it.
 */
package com.bellerio.widget.multitype;

import androidx.annotation.NonNull;

public class BinderNotFoundException extends RuntimeException {
    public BinderNotFoundException(@NonNull Class<?> clazz) {
        super("Have you registered the binder for " + clazz.getName() + " in the adapter?");
    }
}
