/*
 * Returns the incoming bytes compressed by CommonUtil.compress as this stage's output.
 */
package com.welbelio;

public final class ZipStage extends ProcessStage {
    @Override
    protected final byte[] process(byte[] data) {
        return CommonUtil.compress(data);
    }
}
