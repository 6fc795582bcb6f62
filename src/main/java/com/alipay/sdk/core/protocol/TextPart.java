/*
 * Part carrying a string: encode stores its UTF-8 bytes as value with TYPE_TEXT, and their count
 * cast to a byte as length, so text over 255 bytes does not fit the length field.
 */
package com.alipay.sdk.core.protocol;

public final class TextPart extends Part {

    public final String text;

    public TextPart(String text) {
        this.text = text;
    }

    @Override
    public void encode() throws Exception {
        type = TYPE_TEXT;
        value = text.getBytes("UTF-8");
        length = (byte) value.length;
    }

}
