/*
 * Sends an optional JSONObject as the request body and turns the raw response bytes into a
 * JSONObject. The constructors turn the object into a string for the OooOo00 base. Oooo0OO decodes
 * the body with the charset name returned by OooOO0O.OooO0OO, which is also given "utf-8", and
 * then parses the text.
 */
package com.android.volley.toolbox;

import com.android.volley.ParseError;
import com.android.volley.Response;

import java.io.UnsupportedEncodingException;

import org.json.JSONException;
import org.json.JSONObject;

public class OooOOOO extends OooOo00<JSONObject> {

    public OooOOOO(int method, String url, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        super(method, url, (jsonObject == null) ? null : jsonObject.toString(), listener, errorListener);
    }

    public OooOOOO(String url, JSONObject jsonObject, Response.Listener<JSONObject> listener, Response.ErrorListener errorListener) {
        // Picks method 1 when a body is given and method 0 when jsonObject is null, and passes the
        // null on so the base class gets no body string.
        this((jsonObject == null) ? 0 : 1, url, jsonObject, listener, errorListener);
    }

    @Override
    protected Response<JSONObject> Oooo0OO(com.android.volley.OooO networkResponse) {
        try {
            String jsonString = new String(networkResponse.OooO0O0,OooOO0O.OooO0OO(networkResponse.OooO0OO, "utf-8"));
            return Response.OooO0OO(new JSONObject(jsonString), OooOO0O.OooO00o(networkResponse));
        } catch (UnsupportedEncodingException e) {
            return Response.OooO00o(new ParseError(e));
        } catch (JSONException je) {
            return Response.OooO00o(new ParseError(je));
        }
    }
}
