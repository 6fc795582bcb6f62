/*
 * First step of a one-to-many registration. Its returned endpoint must be completed, or nothing is
 * registered.
 */
package com.bellerio.widget.multitype;

import androidx.annotation.CheckResult;
import androidx.annotation.NonNull;

public interface OneToManyFlow<T> {
    @NonNull
    @CheckResult
    OneToManyEndpoint<T> to(@NonNull ItemViewBinder<T, ?, ?>... binders);
}
