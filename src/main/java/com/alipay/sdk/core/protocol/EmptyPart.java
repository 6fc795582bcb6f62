/*
 * Part with no payload: encode marks it TYPE_EMPTY with zero length and an empty value array.
 */
package com.alipay.sdk.core.protocol;

public final class EmptyPart extends Part {

    @Override
    public void encode() throws Exception {
        type = TYPE_EMPTY;
        value = new byte[0];
        length = 0;
    }

}
