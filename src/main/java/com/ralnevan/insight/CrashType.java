/*
 * Crash and stall kinds, such as Java, native, launch and ANR.
 */
package com.ralnevan.insight;

public enum CrashType {
    JAVA, NATIVE, LAUNCH, ANR, BLOCK, ENSURE, DART, CUSTOM_JAVA
}
