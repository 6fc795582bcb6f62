/*
 * Base for the frame's second payload: reset must fill length and data before Frame.build reads
 * them.
 */
package com.alipay.sdk.core.protocol;

public abstract class Segment {

    public byte length;
    public byte[] data;

    public abstract void reset();

}
