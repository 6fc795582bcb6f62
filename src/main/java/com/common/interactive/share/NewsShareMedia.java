/*
 * The four share destinations that are reported to NewsShareCallback.
 */
package com.common.interactive.share;

public enum NewsShareMedia {
    WECHAT, WECHAT_CIRCLE, QQ, QQ_CIRCLE
}
