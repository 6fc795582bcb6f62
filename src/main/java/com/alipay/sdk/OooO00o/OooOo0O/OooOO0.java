/*
 * Pairs framed letter bytes with a flag saying whether the body inside was compressed, which the
 * decoder checks before decompressing.
 */
package com.alipay.sdk.OooO00o.OooOo0O;

public final class OooOO0 {
    public final boolean OooO00o;
    public final byte[] OooO0O0;

    public OooOO0(boolean compressed, byte[] data) {
        this.OooO00o = compressed;
        this.OooO0O0 = data;
    }

    public byte[] OooO00o() {
        return this.OooO0O0;
    }

    public boolean OooO0O0() {
        return this.OooO00o;
    }
}
