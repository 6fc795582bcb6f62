/*
 * Segment with no payload: reset leaves length 0 and empty data, so Frame writes a zero length
 * byte and no segment bytes.
 */
package com.alipay.sdk.core.protocol;

public final class BlankSegment extends Segment {

    @Override
    public void reset() {
        length = 0;
        data = new byte[0];
    }

}
