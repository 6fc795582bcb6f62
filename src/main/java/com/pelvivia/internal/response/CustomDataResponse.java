/*
 * JSON model for a response whose fields are bound by WlbJsonAlias keys, with "data" mapped to a
 * nested config that holds only "st".
 */
package com.pelvivia.internal.response;

import android.text.TextUtils;

import com.pelvivia.annotations.WlbJsonAlias;
import com.pelvivia.util.json.IJsonAble;

public class CustomDataResponse extends BaseResponse {
    @WlbJsonAlias("status")
    public boolean status;
    @WlbJsonAlias("code")
    public String code;
    @WlbJsonAlias("msg")
    public String msg;
    @WlbJsonAlias("st")
    public int st;
    @WlbJsonAlias("act")
    public int act;
    @WlbJsonAlias("data")
    public ActiveConfig activeConfig;

    /**
     * Requires both checks: status true with code "111" succeeds, while status true with any other
     * code, or a null code, fails.
     */
    public boolean isSuccess() {
        return status && TextUtils.equals(code, "111");
    }

    public ActiveConfig getActiveConfig() {
        return activeConfig;
    }

    public static class ActiveConfig implements IJsonAble {
        @WlbJsonAlias("st")
        public int st;
    }
}
