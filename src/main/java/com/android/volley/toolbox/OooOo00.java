package com.android.volley.toolbox;

import com.android.volley.AuthFailureError;
import com.android.volley.Request;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

/**
 * A request for retrieving a T type response body at a given URL that also
 * optionally sends along a JSON body in the request specified.
 *
 * @param <T> JSON type of response expected
 */
public abstract class OooOo00<T> extends Request<T> {
    /**
     * Charset for request.
     */
    protected static final String OooOOo = "utf-8";

    /**
     * Content type for request.
     */
    private static final String OooOOoo =
            String.format("application/json; charset=%s", OooOOo);

    /**
     * Receives parsed results in OooO0oo, where it is called without a null check.
     */
    private final Response.Listener<T> OooOOOo;
    /**
     * Null means there is no JSON body: the body bytes come from the superclass and the content
     * type is form-urlencoded.
     */
    private final String OooOOo0;

    /**
     * Creates a request with method -1.
     *
     * @param url          URL to fetch the response at
     * @param requestBody  A {@link String} to post with the request. Null is allowed.
     * @param listener     Listener to receive the response
     * @param errorListener Error listener
     */
    public OooOo00(String url, String requestBody, Response.Listener<T> listener, Response.ErrorListener errorListener) {
        // Method -1 is passed to Request unchanged.
        this(-1, url, requestBody, listener, errorListener);
    }

    /**
     * Creates a request with the given method.
     *
     * @see #OooOo00(String, String, Response.Listener, Response.ErrorListener)
     */
    public OooOo00(int method, String url, String requestBody, Response.Listener<T> listener,
                  Response.ErrorListener errorListener) {
        super(method, url, errorListener);
        OooOOOo = listener;
        this.OooOOo0 = requestBody;
    }

    @Override
    protected abstract Response<T> Oooo0OO(com.android.volley.OooO response);

    @Override
    protected void OooO0oo(T response) {
        OooOOOo.onResponse(response);
    }

    @Override
    public byte[] OooOO0o() {
        try {
            return (OooOOo0 == null) ? super.OooOO0o() : OooOOo0.getBytes(OooOOo);
        } catch (UnsupportedEncodingException uee) {
            // An unsupported charset is logged and yields null, meaning no body bytes.
            com.android.volley.OooOO0.OooO0oO("Unsupported Encoding while trying to get the bytes of %s using %s",
                    OooOOo0, OooOOo);
            return null;
        } catch (AuthFailureError authFailureError) {
            // An AuthFailureError from the superclass body is only printed; the request goes on
            // with a null body.
            authFailureError.printStackTrace();
            return null;
        }
    }

    @Override
    public String OooOOO0() {
        // The content type follows the body: form-urlencoded with the OooOo00() charset when there
        // is none, "application/json; charset=utf-8" when there is one.
        return (OooOOo0 == null) ? "application/x-www-form-urlencoded; charset=" + OooOo00() : OooOOoo;
    }

    @Override
    public byte[] OooOo0() {
        // Both accessor pairs delegate, so they always return the same body and content type.
        return OooOO0o();
    }

    @Override
    public String OooOo0O() {
        return OooOOO0();
    }
}
