/*
 * Holds one decoded letter: field OooO00o is the envelope and OooO0O0 the body, while the getters
 * are crossed, with OooO00o() returning the body and OooO0O0() the envelope.
 */
package com.alipay.sdk.OooO00o.OooOo0O;

import android.text.TextUtils;

import org.json.JSONObject;

public final class OooO0o_2 {
    public final String OooO00o;
    public final String OooO0O0;

    public OooO0o_2(String envelope, String body) {
        this.OooO00o = envelope;
        this.OooO0O0 = body;
    }

    public String OooO00o() {
        return this.OooO0O0;
    }

    public String OooO0O0() {
        return this.OooO00o;
    }

    /**
     * 信件内容转JSON，内容为空或解析失败时为null
     */
    public JSONObject OooO0OO() {
        if (TextUtils.isEmpty(OooO0O0)) {
            return null;
        }
        JSONObject jsonObject = null;
        try {
            // The body must be a JSON object; an array or bare value throws and yields null.
            jsonObject = new JSONObject(OooO0O0);
        } catch (Exception e) {
            com.alipay.sdk.m.util.OooO.OooO0o0(e);
        }
        return jsonObject;
    }

    @Override
    public String toString() {
        return String.format("<Letter envelop=%s body=%s>", this.OooO00o, this.OooO0O0);
    }
}
