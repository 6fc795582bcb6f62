/*
 * Base for the frame's first payload: encode must set type, the one-byte length and value, which
 * Frame.build reads right after calling it.
 */
package com.alipay.sdk.core.protocol;

public abstract class Part {

    public static final byte TYPE_TEXT = 1;
    public static final byte TYPE_EMPTY = 2;

    public byte type;
    public byte length;
    public byte[] value;

    public abstract void encode() throws Exception;

}
