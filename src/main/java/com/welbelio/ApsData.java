package com.welbelio;

/**
 * The shared data object held by SdkContextHolder.
 */
public final class ApsData {
}
