/*
 * Marks a method HttpUtils posts as a form, parameters sent unwrapped.
 */
package com.rj.http.annotation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface HostApi {
}
