/*
 * A Volley request whose response body is encrypted text. The raw bytes are decoded with the
 * charset from the response headers, falling back to utf-8, then decrypted by SecJob, and the
 * plain string is handed to the listener on delivery.
 */
package com.hs.calendar.data;

import android.text.TextUtils;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.HttpHeaderParser;
import com.rj.http.security.SecJob;

import java.io.UnsupportedEncodingException;

public class SecureStringRequest extends Request<String> {

    protected static final String ENCODING = "utf-8";

    private Response.Listener<String> listener;

    public SecureStringRequest(int method, String url, Response.Listener<String> listener,
                               Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        this.listener = listener;
    }

    @Override
    protected void onFinish() {
        super.onFinish();
        // Dropping the listener when the request finishes makes any later delivery a no-op and
        // releases the reference to the listener.
        listener = null;
    }

    /**
     * Decrypts the response body; an empty result is reported as a parse error.
     */
    @Override
    protected Response<String> parseNetworkResponse(NetworkResponse response) {
        String parsed;
        try {
            if (response == null) {
                return Response.error(new ParseError());
            }
            parsed = SecJob.decryptString(new String(response.data,
                HttpHeaderParser.parseCharset(response.headers, ENCODING)));

            if (TextUtils.isEmpty(parsed)) {
                return Response.error(new ParseError());
            }

        } catch (UnsupportedEncodingException e) {
            return Response.error(new ParseError(e));
        }
        // Cache headers are parsed from the same response so Volley can cache the decrypted
        // result.
        return Response.success(parsed, HttpHeaderParser.parseCacheHeaders(response));
    }

    @Override
    protected void deliverResponse(String response) {
        // Read once into a local so the null check and the call use the same reference even if
        // onFinish clears the field.
        Response.Listener<String> current = listener;
        if (current != null) {
            current.onResponse(response);
        }
    }
}
