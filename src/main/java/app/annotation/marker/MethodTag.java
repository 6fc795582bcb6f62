/*
 * Marks methods with an array of strings, for source code only, so it never appears at runtime.
 */
package app.annotation.marker;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Source-level marker for methods.
 */
@Retention(RetentionPolicy.SOURCE)
@Target(value = ElementType.METHOD)
public @interface MethodTag {

    /**
     * The default is a one-element array holding "", not an empty array.
     */
    String[] value() default "";
}
