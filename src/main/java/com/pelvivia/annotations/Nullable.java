/*
 * Documented marker for values that may be null, recorded in class files but not kept at runtime.
 */
package com.pelvivia.annotations;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Documented
@Retention(RetentionPolicy.CLASS)
public @interface Nullable {
}
