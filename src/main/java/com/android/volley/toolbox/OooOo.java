package com.android.volley.toolbox;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class OooOo extends ByteArrayOutputStream {
    /**
     * Buffer pool for ByteArrayOutputStream
     */
    private final OooO0OO_2 OooO00o;

    /**
     * Default size for buffer
     */
    private static final int OooO0O0 = 256;

    /**
     * Construct a ByteArrayOutputStream
     *
     * @param pool the buffer pool
     */
    public OooOo(OooO0OO_2 pool) {
        this(pool, OooO0O0);
    }

    /**
     * Construct a ByteArrayOutputStream
     *
     * @param pool the buffer pool
     * @param size the initial buffer size in bytes
     */
    public OooOo(OooO0OO_2 pool, int size) {
        this.OooO00o = pool;
        // Never asks the pool for fewer than 256 bytes; a size of 10 still requests 256.
        buf = pool.OooO00o(Math.max(size, OooO0O0));
    }

    /**
     * Make sure the buffer size is large enough for what we're about to write
     *
     * @param len the size required
     */
    private void OooO00o(int len) {
        // Will the data still fit in the buffer?
        if (count + len <= buf.length) {
            return;
        }

        // grow to twice the required size
        byte[] newbuf = OooO00o.OooO00o((count + len) * 2);
        System.arraycopy(buf, 0, newbuf, 0, count);
        // The old buffer goes back to the pool only after its count bytes have been copied out.
        OooO00o.OooO0O0(buf);
        buf = newbuf;
    }

    /**
     * Write more bytes to the buffer
     *
     * @param buffer the buffer to write from
     * @param offset the offset to start writing from
     * @param len    the size required
     */
    @Override
    public synchronized void write(byte[] buffer, int offset, int len) {
        // Room is made through the pool first, so the parent write never has to reallocate on its
        // own.
        OooO00o(len);
        super.write(buffer, offset, len);
    }

    /**
     * Write more bytes to the buffer
     *
     * @param oneByte the buffer to write from
     */
    @Override
    public synchronized void write(int oneByte) {
        OooO00o(1);
        super.write(oneByte);
    }

    /**
     * Close the stream and return the buffer to the pool
     */
    @Override
    public void close() throws IOException {
        // After close buf is null, so the stream must not be written again.
        OooO00o.OooO0O0(buf);
        buf = null;
        super.close();
    }

    /**
     * Finalize this stream and make sure we didn't forget to return the buffer
     */
    @Override
    public void finalize() {
        OooO00o.OooO0O0(buf);
    }
}
