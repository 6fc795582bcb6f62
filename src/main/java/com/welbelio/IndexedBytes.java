/*
 * Pairs an int index with a byte array; the array reference is kept as passed in, with no copy.
 */
package com.welbelio;

import androidx.annotation.NonNull;

public final class IndexedBytes {
    private int index;
    private byte[] bytes;

    public IndexedBytes(int index, @NonNull byte[] data) {
        this.index = index;
        this.bytes = data;
    }

    public final int getIndex() {
        return this.index;
    }

    public final byte[] getBytes() {
        return this.bytes;
    }
}
