package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * A canned request for retrieving the response body at a given URL as a String.
 */
public class Oooo0 extends Request<String> {
    private final Response.Listener<String> OooOOOo;

    /**
     * Creates a new request with the given method.
     *
     * @param method        the request method to use
     * @param url           URL to fetch the string at
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener
     */
    public Oooo0(int method, String url, Response.Listener<String> listener,
                Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        OooOOOo = listener;
    }

    /**
     * Creates a new request with method 0.
     *
     * @param url           URL to fetch the string at
     * @param listener      Listener to receive the String response
     * @param errorListener Error listener
     */
    public Oooo0(String url, Response.Listener<String> listener, Response.ErrorListener errorListener) {
        // Method 0 is passed to Request unchanged.
        this(0, url, listener, errorListener);
    }

    @Override
    protected Response<String> Oooo0OO(com.android.volley.OooO response) {
        String parsed;
        try {
            // A null response yields a null string instead of an exception.
            parsed = response!=null? new String(response.OooO0O0, OooOO0O.OooO0O0(response.OooO0OO)):null;
        } catch (UnsupportedEncodingException e) {
            // An unsupported charset name falls back to the platform default charset.
            parsed = new String(response.OooO0O0);
        }
        return Response.OooO0OO(parsed, OooOO0O.OooO00o(response));
    }

    @Override
    protected void OooO0oo(String response) {
        // The listener is called without a null check.
        OooOOOo.onResponse(response);
    }
}
