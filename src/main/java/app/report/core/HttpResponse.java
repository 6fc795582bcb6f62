package app.report.core;

import java.util.Map;

public class HttpResponse{
    private Map<String,String> headers;
    private byte[] body;

    /**
     * Keeps the header map and body array as given, sharing them with the caller.
     */
    public HttpResponse(int statusCode, Map<String, String> headers, byte[] body) {
        this.headers = headers;
        this.body = body;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public byte[] getBody() {
        return body;
    }
}
