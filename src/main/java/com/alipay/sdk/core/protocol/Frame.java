/*
 * Builds a binary frame as one byte array held by EncodedBytes. build asks the Part to encode and
 * the Segment to reset itself, then concatenates fixed-width header fields, the part's type,
 * length and bytes, a tag, the segment's length and bytes, and random filler bytes. buildDefault
 * makes a frame with empty text and a blank segment.
 */
package com.alipay.sdk.core.protocol;

import com.alipay.sdk.common.util.CodecUtils;
import com.alipay.sdk.common.util.EncodedBytes;

public class Frame extends EncodedBytes {

    public Frame(byte[] bytes) {
        super(bytes);
    }

    /**
     * Field order is version 1, format 2, time 8, random 2, part type 1, part length 1, part
     * value, tag 2, random 2, segment length 1, segment data, random 4, so a frame is 24 bytes
     * plus both payloads. The assert lines check these widths only when Java assertions are
     * enabled.
     */
    public static Frame build(String format, long time, Part part, short tag, Segment segment) throws Exception {
        byte[] version = CodecUtils.fromByte((byte) 1);
        assert version.length == 1;
        // format needs at least two characters or charAt(1) throws; characters after the second
        // are ignored.
        byte[] format2 = CodecUtils.fromChars(format.charAt(0), format.charAt(1));
        assert format2.length == 2;
        byte[] rtime = CodecUtils.fromLong(time);
        assert rtime.length == 8;
        byte[] rand1 = CodecUtils.randomTwoBytes();
        assert rand1.length == 2;
        // encode fills type, length and value here, so callers need not encode the Part first; an
        // exception from encode aborts the whole build.
        part.encode();
        byte[] ptype = CodecUtils.fromByte(part.type);
        assert ptype.length == 1;
        byte[] plength = CodecUtils.fromByte(part.length);
        assert plength.length == 1;
        byte[] pvalue = part.value.clone();
        // The length byte is a signed cast, so the check masks it with 0xFF: a 200-byte value
        // stores -56, and -56 & 0xFF gives 200 again.
        assert pvalue.length == (part.length & 0xFF);
        byte[] tagBytes = CodecUtils.fromShort(tag);
        assert tagBytes.length == 2;
        byte[] rand2 = CodecUtils.randomTwoBytes();
        assert rand2.length == 2;
        // reset is what fills length and data, so it must run before they are read below.
        segment.reset();
        byte[] stype = CodecUtils.fromByte(segment.length);
        assert stype.length == 1;
        byte[] sdata = segment.data.clone();
        assert sdata.length == (segment.length & 0xFF);
        byte[] rand3 = CodecUtils.randomFourBytes();
        assert rand3.length == 4;
        return new Frame(CodecUtils.concat(
                version, format2, rtime, rand1, ptype, plength, pvalue, tagBytes, rand2, stype, sdata, rand3));
    }

    /**
     * Any exception from build is swallowed and null returned, so callers must check for null.
     * With empty text and a blank segment both payloads are zero bytes, giving a 24-byte frame
     * with time 0 and tag 0.
     */
    public static Frame buildDefault() {
        try {
            return build("EX", 0, new TextPart(""), (short) 0, new BlankSegment());
        } catch (Exception ignore) {
            return null;
        }
    }

}
