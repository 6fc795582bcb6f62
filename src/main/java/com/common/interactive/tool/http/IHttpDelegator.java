/*
 * Contract for the HTTP layer. GET, POST, PUT and DELETE calls take a url, optional header and
 * data maps, an HttpCallback for the result, and connect, read and write timeouts whose units the
 * implementation decides. The variants that take a tag group requests, so cancelHttpRequestTag can
 * cancel them together. A pair of string methods encrypts and decrypts data.
 */
package com.common.interactive.tool.http;

import java.util.Map;

public interface IHttpDelegator {


  void startHttpForGet(String url, HttpCallback callback, int connectTimeOut, int readTimeOut, int writeTimeOut);

  void startHttpForGet(String url, Map<String, String> headerMap, HttpCallback callback, int connectTimeOut, int readTimeOut, int writeTimeOut);

  void startHttpForPost(String url, Map<String, String> headerMap, HttpCallback callback, int connectTimeOut, int readTimeOut, int writeTimeOut);

  void startHttpForPost(String url, Map<String, String> headerMap, Map<String, String> dataMap, HttpCallback callback, int connectTimeOut, int readTimeOut, int writeTimeOut);

  void startHttpForGet(Object tag, String url, Map<String, String> headerMap, Map<String, String> dataMap, HttpCallback callback, int connectTimeOut, int readTimeOut, int writeTimeOut);

  void startHttpForPost(Object tag, String url, Map<String, String> headerMap, Map<String, String> dataMap, HttpCallback callback, int connectTimeOut, int readTimeOut, int writeTimeOut);

  void cancelHttpRequestTag(Object tag);

  boolean isNetWorkable();

  /**
   * PUT and DELETE exist only in the tagged form, so these requests can be cancelled by tag.
   */
  void put(Object tag, String url, Map<String, String> headerMap, Map<String, String> dataMap, HttpCallback callback, int connectTimeOut, int readTimeOut, int writeTimeOut);
  void delete(Object tag, String url, Map<String, String> headerMap, Map<String, String> dataMap, HttpCallback callback, int connectTimeOut, int readTimeOut, int writeTimeOut);

  String encryptString(String data);
  String decryptString(String data);


}
