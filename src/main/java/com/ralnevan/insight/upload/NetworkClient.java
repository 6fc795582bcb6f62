/*
 * Sends monitoring data over HttpURLConnection: multipart uploads of crash logs and dump files,
 * and JSON or byte posts. The JSON and byte paths run through post, which compresses bodies above
 * 128 bytes, may encrypt them and tag the URL, then hand them to executeRequest. executeRequest
 * lets an optional static UploadCallback rewrite the URL, writes the body, and returns the
 * response bytes, gunzipped when the server says gzip. Results are wrapped in ApiResponse with
 * small numeric codes: HTTP_CREATED when nothing is sent, 207 after a thrown exception, 206 for a
 * non-200 status and 204 with the body on success.
 */
package com.ralnevan.insight.upload;

import android.text.TextUtils;

import com.ralnevan.insight.AppConfig;
import com.ralnevan.insight.AppContext;
import com.ralnevan.insight.util.IoUtils;
import com.ralnevan.insight.util.Logger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.zip.Deflater;
import java.util.zip.GZIPInputStream;
import java.util.zip.GZIPOutputStream;

import org.json.JSONException;
import org.json.JSONObject;

public class NetworkClient {
    public static boolean isDebug = false;

    /**
     * Adds each listed path that exists as a file part, silently skipping missing ones, and
     * reports true only when the response parses as JSON whose errno field equals 200; a missing
     * errno defaults to -1 and so fails.
     */
    public static boolean uploadCrashLog(
            String url,
            String aid,
            String deviceId,
            String processName,
            List<String> paths
    ) {
        if (AppConfig.isUploadDisabled()) {
            return false;
        }
        try {
            MultipartRequest request = new MultipartRequest(url, "UTF-8", false);
            request.addField("aid", aid);
            request.addField("device_id", deviceId);
            request.addField("os", "Android");
            request.addField("process_name", processName);
            for (String path : paths) {
                File file = new File(path);
                if (file.exists()) {
                    Map<String, String > params = new HashMap<>();
                    params.put("logtype", "alog");
                    params.put("scene", "崩溃");
                    request.addFile(file.getName(), file, params);
                }
            }
            String respStr = request.execute();
            try {
                if (new JSONObject(respStr).optInt("errno", -1) == 200) {
                    return true;
                }
            } catch (JSONException ignore) {}
            return false;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    public static boolean isNetworkEnabled() {
        return true;
    }

    public static boolean canUpload() {
        return true;
    }

    /**
     * Network type
     */
    public enum NetworkType {
        NONE(0),
        MOBILE(1),
        MOBILE_2G(2),
        MOBILE_3G(3),
        WIFI(4),
        MOBILE_4G(5),
        MOBILE_5G(6),
        WIFI_24GHZ(7),
        WIFI_5GHZ(8),
        MOBILE_3G_H(9),
        MOBILE_3G_HP(10);

        final int id;

        NetworkType(int id) {
            this.id = id;
        }
    }

    /**
     * Static and shared by every request; executeRequest consults it on each call to rewrite the
     * target URL.
     */
    private static UploadCallback callback;

    public static void setCallback(UploadCallback callback) {
        NetworkClient.callback = callback;
    }

    public static String getAppVersion() {
        return AppContext.getCommonParams().getAppVersion();
    }

    public static String getUpdateVersion() {
        return AppContext.getCommonParams().getUpdateVersion();
    }

    public static String getAppId() {
        return AppContext.getCommonParams().getAppId();
    }

    public static String getDeviceId() {
        return AppContext.getCommonParams().getDeviceId();
    }

    public static String getChannel() {
        return AppContext.getCommonParams().getChannel();
    }

    public static ApiResponse postJson(String url, String json) {
        // The flag given here becomes post's canEncrypt argument, and isNetworkEnabled returns a
        // constant true.
        return postJsonCompressed(url, json, NetworkClient.isNetworkEnabled());
    }

    public static ApiResponse postJsonCompressed(String url, String json, boolean canUpload) {
        try {
            // An empty body or URL returns HTTP_CREATED without touching the network.
            if (TextUtils.isEmpty(json) || TextUtils.isEmpty(url)) {
                return new ApiResponse(HttpURLConnection.HTTP_CREATED);
            }

            return post(
                    2 * 1024 * 1024,
                    url,
                    json.getBytes(),
                    NetworkClient.CompressType.GZIP,
                    "application/json; charset=utf-8",
                    canUpload
            );
        } catch (Throwable th) {
            Logger.warn(th);
            return new ApiResponse(207, th);
        }
    }

    public static ApiResponse postJsonSecure(String url, String json) {
        // canUpload also returns a constant true, so this path asks for encryption just as
        // postJson does.
        return postJsonCompressed(url, json, NetworkClient.canUpload());
    }

    public static ApiResponse postFiles(String url, String json, File... filePaths) {
        return postMultipart(url, json, filePaths);
    }

    public static ApiResponse postMultipart(String url, String json, File... filePaths) {
        if (AppConfig.isUploadDisabled()) {
            return new ApiResponse(HttpURLConnection.HTTP_CREATED);
        }

        try {
            MultipartRequest request = new MultipartRequest(appendParam(url, "have_dump=true&encrypt=true"), "UTF-8", true);
            request.addField("json", json, true);
            request.addFiles("file", filePaths);
            String respStr = request.execute();
            try {
                // Both outcomes carry code 0; a successful parse holds the JSON object, a failed
                // one the JSONException.
                JSONObject resp = new JSONObject(respStr);
                return new ApiResponse(0, resp);
            } catch (JSONException e) {
                return new ApiResponse(0, e);
            }
        } catch (IOException e) {
            e.printStackTrace();
            return new ApiResponse(207);
        }
    }

    public static ApiResponse post(long rateLimit, String url, byte[] data, CompressType ct, String mime, boolean canEncrypt) throws IOException {
        if (AppConfig.isUploadDisabled()) {
            return new ApiResponse(HttpURLConnection.HTTP_CREATED);
        }

        if (url == null) {
            return new ApiResponse(HttpURLConnection.HTTP_CREATED);
        }

        byte[] input = data == null ? new byte[0] : data;

        int rawLength = input.length;

        byte[] dataToPost;
        String contentEncoding = null;
        // Bodies of 128 bytes or less are sent as they are, with no Content-Encoding header; a
        // 100-byte JSON string, for instance, skips gzip.
        if (CompressType.GZIP == ct && rawLength > 128) {
            dataToPost = gzip(input);
            contentEncoding = "gzip";
        } else if (CompressType.DEFLATER == ct && rawLength > 128) {
            dataToPost = deflate(input);
            contentEncoding = "deflate";
        } else {
            dataToPost = input;
        }

        // Only gzip can yield null here, when writing to the compressor fails.
        if (dataToPost == null) {
            return new ApiResponse(202);
        }

        // If the encryptor returns null the compressed bytes go out unchanged under the original
        // MIME type, though doPost is still called with its last flag set to true.
        if (canEncrypt) {
            byte[] contentToSend = AppContext.getCommonParams().getEncryptor().encrypt(dataToPost);
            if (contentToSend != null) {
                // The marker joins with "?" when the URL has no query and with "&" otherwise,
                // mirroring appendParam.
                if (TextUtils.isEmpty(new URL(url).getQuery())) {
                    if (!url.endsWith("?")) {
                        url = url + "?";
                    }
                } else {
                    if (!url.endsWith("&")) {
                        url = url + "&";
                    }
                }
                url = url + "tt_data=a";
                mime = "application/octet-stream;tt-data=a";
                dataToPost = contentToSend;
            }
            return doPost(url, dataToPost, mime, contentEncoding, "POST", true, true);
        }
        return doPost(url, dataToPost, mime, contentEncoding, "POST", true, false);
    }

    private static ApiResponse doPost(String targetUrl, byte[] postData, String contentType, String acceptEncoding, String method, boolean doOutput, boolean isEncrypt) {
        ApiResponse resp = executeRequest(
                targetUrl,
                postData,
                contentType,
                acceptEncoding,
                method,
                doOutput, isEncrypt
        );

        return resp;
    }

    private static ApiResponse executeRequest(String url, byte[] postData, String contentType, String acceptEncoding, String method, boolean doOutput, boolean isEncrypt) {
        HttpURLConnection urlConnection = null;
        InputStream inputStream = null;
        DataOutputStream wr = null;
        try {
            // A throwing callback is ignored and the URL stays as it was.
            if (callback != null) {
                try {
                    url = callback.transformUrl(url, postData);
                } catch (Throwable ignore) {

                }
            }

            urlConnection = (HttpURLConnection) new URL(url).openConnection();

            if (doOutput) {
                urlConnection.setDoOutput(true);
            } else {
                urlConnection.setDoOutput(false);
            }
            if (contentType != null) {
                urlConnection.setRequestProperty("Content-Type", contentType);
            }
            // The compression name from post is sent as the request's Content-Encoding, while
            // Accept-Encoding always asks for gzip.
            if (acceptEncoding != null) {
                urlConnection.setRequestProperty("Content-Encoding", acceptEncoding);
            }
            urlConnection.setRequestProperty("Accept-Encoding", "gzip");
            if (method == null) {
                throw new IllegalArgumentException("request method is not null");
            }
            urlConnection.setRequestMethod(method);

            // A null or empty body skips opening the output stream altogether.
            if (postData != null && postData.length > 0) {
                try {
                    wr = new DataOutputStream(urlConnection.getOutputStream());
                    wr.write(postData);
                    wr.flush();
                } finally {
                    IoUtils.closeQuietly(wr);
                }
            }
            int code = urlConnection.getResponseCode();
            // Any status other than 200 returns before the body is read, carrying the code in the
            // message.
            if (code != HttpURLConnection.HTTP_OK) {
                ApiResponse httpResp = new ApiResponse(206, "http response code " + code);
                return httpResp;
            }
            inputStream = urlConnection.getInputStream();

            byte[] timingContent;
            // Only a gzip Content-Encoding on the response triggers decompression; any other value
            // is read raw.
            if ("gzip".equalsIgnoreCase(urlConnection.getContentEncoding())) {
                GZIPInputStream gzipInputStream = null;
                try {
                    gzipInputStream = new GZIPInputStream(inputStream);
                    timingContent = readStream(gzipInputStream);
                } finally {
                    IoUtils.closeQuietly(gzipInputStream);
                }
            } else {
                timingContent = readStream(inputStream);
            }

            ApiResponse output = buildResponse(timingContent);
            return output;
        } catch (Throwable th) {
            Logger.error(th);
            return new ApiResponse(207, th);
        } finally {
            // Runs on every exit path, including the early non-200 return, so the connection is
            // released and the stream closed.
            if (urlConnection != null) {
                try {
                    urlConnection.disconnect();
                } catch (Exception ignore) {

                }
            }

            IoUtils.closeQuietly(inputStream);
        }
    }

    private static ApiResponse buildResponse(byte[] respData) {
        return new ApiResponse(204, respData);
    }

    /**
     * Copies in 8 KB chunks until read returns -1 and closes the input stream before returning the
     * bytes.
     */
    private static byte[] readStream(InputStream in) throws IOException {
        ByteArrayOutputStream outstream = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int len;
        while (-1 != (len = in.read(buffer))) {
            outstream.write(buffer, 0, len);
        }

        in.close();
        try {
            return outstream.toByteArray();
        } finally {
            IoUtils.closeQuietly(outstream);
        }
    }

    private static byte[] gzip(byte[] data) throws IOException {
        ByteArrayOutputStream bos = new ByteArrayOutputStream(8192);
        GZIPOutputStream gzipOutputStream = new GZIPOutputStream(bos);
        try {
            gzipOutputStream.write(data);
        } catch (Throwable th) {
            Logger.warn(th);
            return null;
        } finally {
            // Closing the gzip stream finishes compression and writes the trailer into bos, which
            // must happen before toByteArray or the output would be truncated.
            gzipOutputStream.close();
        }
        return bos.toByteArray();
    }

    private static byte[] deflate(byte[] data) {
        ByteArrayOutputStream out = new ByteArrayOutputStream(8192);
        Deflater compresser = new Deflater();
        compresser.setInput(data);
        compresser.finish();

        byte[] finalBuf = new byte[8192];
        // deflate may fill finalBuf several times for large input, so the loop drains it until the
        // compressor reports it has finished.
        while (!compresser.finished()) {
            int count = compresser.deflate(finalBuf);
            out.write(finalBuf, 0, count);
        }
        // end releases the Deflater's native memory, which is not freed by the loop.
        compresser.end();

        return out.toByteArray();
    }

    public enum CompressType {
        NONE(0),
        GZIP(1),
        DEFLATER(2);

        final int id;
        CompressType(int id) {
            this.id = id;
        }
    }

    /**
     * 将post参数内容拼进url
     *
     * @param url     url
     * @param postParams post参数
     * @return 拼接过后的url
     */
    private static String appendQuery(String url, Map postParams) {
        // Returns the URL untouched when it is null or all digits or when there are no parameters.
        if (url == null || TextUtils.isDigitsOnly(url) || postParams == null || postParams.isEmpty()) {
            return url;
        }
        StringBuilder queryBuilder = new StringBuilder(url);
        if (!url.contains("?")) {
            queryBuilder.append("?");
        }
        try {
            Set<Map.Entry> entrys = postParams.entrySet();
            for (Map.Entry entry : entrys) {
                if (entry.getValue() != null) {
                    if (!queryBuilder.toString().endsWith("?")) {
                        queryBuilder.append("&");
                    }
                    queryBuilder.append(urlEncode(entry.getKey().toString(), "UTF-8"));
                    queryBuilder.append("=");
                    queryBuilder.append(urlEncode(entry.getValue().toString(), "UTF-8"));
                }
            }
            return queryBuilder.toString();

        } catch (Exception e) {
            return url;
        }
    }

    public static byte[] postBytesWithQuery(String url, Map<String, String> postParams, byte[] data) {
        try {
            // Encryption is off on this path; the body is gzipped when above 128 bytes, and the
            // caller gets only the response body bytes, or null if post throws IOException.
            return post(2097152, appendQuery(url, postParams), data, CompressType.GZIP, "application/json; charset=utf-8", false).getBody();
        } catch (IOException ignore) {
            ignore.printStackTrace();
            return null;
        }
    }

    private static String appendParam(String url, String param) {
        try {
            if (TextUtils.isEmpty(new URL(url).getQuery())) {
                if (!url.endsWith("?")) {
                    url = url + "?";
                }
            } else {
                if (!url.endsWith("&")) {
                    url = url + "&";
                }
            }
            return url + param;
        } catch (Throwable ignore) {}
        return url;
    }

    private static String urlEncode(String valueToEncode, String valueEncoding) {
        String responseValue;
        try {
            responseValue = URLEncoder.encode(valueToEncode, valueEncoding != null ? valueEncoding : "UTF-8");
        } catch (UnsupportedEncodingException e) {
            // Wrapped so callers need no checked exception; a null encoding falls back to UTF-8
            // before this point.
            throw new IllegalArgumentException(e);
        }
        return responseValue;
    }
}
