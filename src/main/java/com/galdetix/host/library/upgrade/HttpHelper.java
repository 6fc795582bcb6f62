/*
 * Runs HTTP GET and POST requests and file downloads off the caller's thread by handing each job
 * to the shared TaskExecutor, then reports the outcome through two small callback interfaces. Both
 * request and downloadFile first check connectivity through the Application from
 * PluginManager.getApp(). They report -1 when no network is available, -2 when anything is thrown,
 * and the status code for other non-2xx answers. Form parameters are UTF-8 encoded key=value
 * pairs, appended to the query string for GET and written as the body otherwise. Callbacks run on
 * the executor's thread.
 */
package com.galdetix.host.library.upgrade;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.galdetix.host.library.PluginManager;
import com.galdetix.host.library.TaskExecutor;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;
import java.util.Set;

public class HttpHelper {

    /**
     * Outcome of request: onResponse receives a 2xx body, onFailed receives -1, -2 or the status
     * code; an exception thrown inside onResponse is caught by request and also reported as
     * onFailed(-2).
     */
    interface RequestCallback {
        void onResponse(String result);

        void onFailed(int errorCode);
    }

    /**
     * Lifecycle of downloadFile: onStart fires after the connectivity check and before connecting,
     * then onSuccess once the body is fully written, or onFailed with the same codes as
     * RequestCallback; onSuccess runs before the finally block closes the file stream.
     */
    interface DownloadCallback {
        void onSuccess();

        void onStart();

        void onFailed(int errorCode);
    }

    /**
     * Returns at once; kvs are added to the URL query string when the request runs.
     */
    public static void getAsync(final String path, final Map<String, String> header,
                                final Map<String, String> kvs, final RequestCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                request(path, "GET", header, kvs, callback);
            }
        };
        TaskExecutor.getExecutor().execute(runnable);
    }

    /**
     * Returns at once; kvs are sent form-encoded in the request body.
     */
    public static void postAsync(final String path, final Map<String, String> header,
                                 final Map<String, String> kvs, final RequestCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                request(path, "POST", header, kvs, callback);
            }
        };
        TaskExecutor.getExecutor().execute(runnable);
    }

    /**
     * Returns at once; downloadFile removes an existing non-empty target before writing.
     */
    public static void downloadAsync(final String path, final File file, final DownloadCallback callback) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                downloadFile(path, file, callback);
            }
        };
        TaskExecutor.getExecutor().execute(runnable);
    }

    /**
     * Returns true only when an active network exists and reports itself available; a null
     * context, missing service or any exception gives false, which callers turn into error -1.
     */
    private static boolean isNetworkAvailable(Context context) {
        if (context == null) {
            return false;
        }
        try {
            ConnectivityManager connectivity = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            if (connectivity != null) {
                NetworkInfo info = connectivity.getActiveNetworkInfo();
                if (info != null) {
                    return info.isAvailable();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Joins entries in the map's iteration order, e.g. {"a b":"1&2"} becomes "a+b=1%262"; a null
     * key or value makes URLEncoder throw, which request reports as -2.
     */
    private static String encodeParams(Map<String, String> kvs) throws UnsupportedEncodingException {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : kvs.entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(URLEncoder.encode(entry.getKey(), "utf-8"))
                    .append('=').append(URLEncoder.encode(entry.getValue(), "utf-8"));
        }
        return sb.toString();
    }

    /**
     * Blocks until the request finishes. On a 301 or 302 it calls itself with the Location URL and
     * the same method, headers and params, so the callback fires from the innermost call. Each
     * level closes its own connection.
     */
    private static void request(final String path, final String requestType,
                                final Map<String, String> header, final Map<String, String> kvs, final RequestCallback callback) {
        if (!isNetworkAvailable(PluginManager.getApp())) {
            if (callback != null) {
                callback.onFailed(-1);
            }
            return;
        }
        HttpURLConnection connection = null;
        BufferedReader reader = null;
        OutputStreamWriter streamWriter = null;
        StringBuilder result = new StringBuilder();
        try {
            String urlPath = path;
            // Uses '&' when the path already has a query, e.g. "/p?x=1" plus {y:"2"} becomes
            // "/p?x=1&y=2".
            if ("GET".equals(requestType) && kvs != null && kvs.size() > 0) {
                urlPath += (path.contains("?") ? "&" : "?") + encodeParams(kvs);
            }
            URL url = new URL(urlPath);
            connection = (HttpURLConnection) url.openConnection();
            connection.setRequestMethod(requestType);
            //允许输出
            connection.setDoOutput(!"GET".equals(requestType));
            connection.setDoInput(true);
            //设置超时
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            //允许重定向
            connection.setInstanceFollowRedirects(true);
            // Sent for every method, GET included; addRequestProperty adds caller headers
            // alongside it rather than replacing it.
            connection.addRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            if (header != null && header.size() > 0) {
                Set<Map.Entry<String, String>> headerSet = header.entrySet();
                for (Map.Entry<String, String> entry : headerSet) {
                    if (entry != null) {
                        // String.valueOf turns a null header value into the text "null" instead of
                        // failing.
                        connection.addRequestProperty(entry.getKey(), String.valueOf(entry.getValue()));
                    }
                }
            }
            // A body is written only for non-GET methods that have params.
            if (kvs != null && kvs.size() > 0 && !"GET".equals(requestType)) {
                streamWriter = new OutputStreamWriter(connection.getOutputStream());
                streamWriter.write(encodeParams(kvs));
                streamWriter.flush();
            }
            // This call sends the request and waits, up to the timeouts above.
            int responseCode = connection.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                reader = new BufferedReader(new InputStreamReader(connection.getInputStream(), "UTF-8"));
                String line;
                // readLine strips line terminators, so a multi-line body is joined with no
                // separators.
                while ((line = reader.readLine()) != null) {
                    result.append(line);
                }
                if (callback != null) {
                    callback.onResponse(result.toString());
                }
            } else if (responseCode == HttpURLConnection.HTTP_MOVED_PERM  // 301
                    || responseCode == HttpURLConnection.HTTP_MOVED_TEMP) {  // 302
                // Covers redirects the connection did not follow itself, such as a switch between
                // http and https.
                String location = connection.getHeaderField("Location");
                if (!TextUtils.isEmpty(location)) {
                    request(location, requestType, header, kvs, callback);
                }
            } else {
                if (callback != null) {
                    callback.onFailed(responseCode);
                }
            }
        } catch (Throwable tr) {
            // Catching Throwable maps malformed URLs, IO errors, timeouts and callback exceptions
            // all to -2.
            tr.printStackTrace();
            if (callback != null) {
                callback.onFailed(-2);
            }
        } finally {
            try {
                if (reader != null) {
                    reader.close();
                }
                if (streamWriter != null) {
                    streamWriter.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Blocking GET of url into file, using the same connectivity check and error codes as request.
     */
    private static void downloadFile(final String url, final File file, final DownloadCallback callback) {
        if (!isNetworkAvailable(PluginManager.getApp())) {
            if (callback != null) {
                callback.onFailed(-1);
            }
            return;
        }
        if (callback != null) {
            callback.onStart();
        }
        HttpURLConnection connection = null;
        FileOutputStream out = null;
        InputStream inputStream = null;

        try {
            URL httpUrl = new URL(url);
            connection = (HttpURLConnection) httpUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // A non-empty file is removed so the append-mode stream below starts at zero; an
            // existing empty file is kept and appended to.
            if (file.exists()) {
                if (file.length() > 0) {
                    file.delete();
                }
            }
            long startTime = System.currentTimeMillis();
            connection.connect();
            int responseCode = connection.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                out = new FileOutputStream(file, true);
                inputStream = connection.getInputStream();
                // The body is copied in 4 KiB chunks until read returns -1.
                byte[] buffer = new byte[1024 * 4];
                int read;
                while ((read = inputStream.read(buffer)) != -1) {
                    out.write(buffer, 0, read);
                }
                long endTime = System.currentTimeMillis();
                if (callback != null) {
                    callback.onSuccess();
                }
            } else {
                if (callback != null) {
                    callback.onFailed(responseCode);
                }
            }
        } catch (Exception e) {
            // A partially written file stays on disk; UpdateDownloadCallback.onFailed deletes it.
            e.printStackTrace();
            if (callback != null) {
                callback.onFailed(-2);
            }
        } finally {
            try {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (out != null) {
                    // Close failures are only logged, so they never change the outcome already
                    // reported.
                    out.flush();
                    out.close();
                }
                if (connection != null) {
                    connection.disconnect();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
