/*
 * In-memory cache that keeps all its data in one byte array, which is replaced by a larger copy on
 * each append, plus a flag that complete() sets. Reads copy bytes from the current array starting
 * at an offset, and close does nothing.
 */
package com.danikula.videocache;

import java.io.ByteArrayInputStream;
import java.util.Arrays;

// Cache kept in memory.
public class OooO00o implements Cache {

    private volatile byte[] OooO00o;
    private volatile boolean OooO0O0;

    public OooO00o() {
        this(new byte[0]);
    }

    public OooO00o(byte[] data) {
        this.OooO00o = OooOo.OooO0Oo(data);
    }

    @Override
    public void append(byte[] newData, int length) throws ProxyCacheException {
        OooOo.OooO0Oo(OooO00o);
        OooOo.OooO0O0(length >= 0 && length <= newData.length);
        // Each append builds a new array and swaps the reference only after filling it, so a read
        // sees the old or the new contents whole. For example, 10 cached bytes plus a length of 4
        // gives 14, with the new bytes placed from index 10.
        byte[] appendedData = Arrays.copyOf(OooO00o, OooO00o.length + length);
        System.arraycopy(newData, 0, appendedData, OooO00o.length, length);
        OooO00o = appendedData;
    }

    @Override
    public long available() throws ProxyCacheException {
        return OooO00o.length;
    }

    @Override
    public void complete() {
        OooO0O0 = true;
    }

    @Override
    public boolean isCompleted() {
        return OooO0O0;
    }

    @Override
    public int read(byte[] buffer, long offset, int length) throws ProxyCacheException {
        // An offset at or past the cached end returns -1, meaning no bytes are available there
        // yet.
        if (offset >= OooO00o.length) {
            return -1;
        }
        if (offset > Integer.MAX_VALUE) {
            throw new IllegalArgumentException("Too long offset for memory cache " + offset);
        }
        ByteArrayInputStream availableData = new ByteArrayInputStream(OooO00o);
        availableData.skip(offset);
        return availableData.read(buffer, 0, length);
    }

    @Override
    public void close() throws ProxyCacheException {
        // do nothing
    }
}
