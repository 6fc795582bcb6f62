package com.galdetix.host.library.util;

import org.json.JSONObject;

import java.util.Map;

/**
 * Request and answer of the update service, carried as plain JSON.
 */
public class CryptoUtils {

    public static final String AUTH_KEY = "";

    public static String encrypt(Map<String, String> data) {
        return new JSONObject(data).toString();
    }

    public static String decrypt(String data) {
        return data;
    }
}
