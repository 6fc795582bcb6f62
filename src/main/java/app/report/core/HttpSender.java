/*
 * Declares HTTP sending with or without a request body, each returning an HttpResponse.
 */
package app.report.core;

import java.util.Map;

/**
 * HTTP 请求发送接口
 */
public interface HttpSender{
    HttpResponse send(String url , Map<String,String> map);
    HttpResponse send(String url , byte[] data , Map<String,String> map);
}
