/*
 * Source that serves a fixed byte array. Its length is the array size, open starts a fresh stream
 * at the given offset, and read then consumes that stream.
 */
package com.danikula.videocache;

import java.io.ByteArrayInputStream;

// Source backed by a byte array.
public class OooO0O0 implements Source {

    private final byte[] OooO00o;
    private ByteArrayInputStream OooO0O0;

    public OooO0O0(byte[] data) {
        this.OooO00o = data;
    }

    @Override
    public long length() throws ProxyCacheException {
        return OooO00o.length;
    }

    @Override
    public void open(long offset) throws ProxyCacheException {
        OooO0O0 = new ByteArrayInputStream(OooO00o);
        OooO0O0.skip(offset);
    }

    @Override
    public int read(byte[] buffer) throws ProxyCacheException {
        // Needs open to run first, because the stream is created there, and returns -1 once the
        // array is used up.
        return OooO0O0.read(buffer, 0, buffer.length);
    }

    @Override
    public void close() throws ProxyCacheException {
        // do nothing
    }
}
