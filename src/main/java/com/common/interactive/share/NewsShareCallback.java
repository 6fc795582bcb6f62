/*
 * Receives the outcome of a share, together with the medium it went to.
 */
package com.common.interactive.share;

public interface NewsShareCallback {
    void onSuccess(NewsShareMedia media);

    void onFail(NewsShareMedia media);

    void onCancel(NewsShareMedia media);
}
