/*
 * Holds the status code, header map and raw body of one response from HttpSender; the constructor
 * keeps the given map and array references without copying them.
 */
package app.report.core;

import java.util.Map;

public class HttpResponse{
    private int statusCode;
    private Map<String,String> headers;
    private byte[] body;

    public HttpResponse(int statusCode, Map<String, String> headers, byte[] body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
