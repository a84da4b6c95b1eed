/*
 * Wraps HttpURLConnection for requests whose response is read as text. Every public entry point
 * ends in fetch, which opens the connection, applies the timeouts and headers, writes an optional
 * body and reads the whole response into a string, returning null on any failure. The async
 * variants run fetch inside an AsyncTask and pass the result to the callback on the main thread,
 * unless the task was cancelled. The shorter overloads fill in three-second connect and read
 * timeouts and no headers.
 */
package com.pritania.util;

import android.os.AsyncTask;

import com.pritania.plugs.Callable;
import com.sw.basiclib.utils.StringUtil;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

public class HttpUtil {

    //连接超时
    private static final int TIMEOUT_CONN = 3 * 1000;
    //读超时
    private static final int TIMEOUT_READ = 3 * 1000;

    /**
     * 同步get方法
     */
    public static String get(String urlRestPath) {
        // Blocks the calling thread until the response is read or a timeout fires, and Android
        // forbids network access on the main thread.
        return fetch("GET", urlRestPath, null, null, TIMEOUT_CONN, TIMEOUT_READ);
    }

    /**
     * 异步get方法
     */
    public static AsyncTask asyncGet(String urlRestPath, Callable<String> callable) {
        return asyncGet(urlRestPath, null, callable);
    }

    /**
     * 异步get方法
     */
    public static AsyncTask asyncGet(String urlRestPath, String params, Callable<String> callable) {
        return asyncGet(urlRestPath, params, null, TIMEOUT_CONN, TIMEOUT_READ, callable);
    }

    /**
     * 异步get方法
     */
    public static AsyncTask asyncGet(String urlRestPath, String params, Map<String, String> headers, int connectTimeout, int readTimeout, Callable<String> callable) {
        // params is appended to the URL after a "?" exactly as given, with no encoding, so the
        // caller supplies ready query text such as "a=1&b=2".
        return handleAsyncTask("GET", urlRestPath + "?" + params, null, headers, connectTimeout, readTimeout, callable);
    }

    /**
     * 异步post方法
     */
    public static AsyncTask asyncPost(String urlRestPath, String params, Map<String, String> headers, int connectTimeout, int readTimeout, Callable<String> callable) {
        // Here params travels as the request body written by fetch, not in the URL.
        return handleAsyncTask("GET", urlRestPath, params, headers, connectTimeout, readTimeout, callable);
    }

    /**
     * 异步post方法
     */
    public static AsyncTask asyncPost(String urlRestPath, String params, Callable<String> callable) {
        return asyncPost(urlRestPath, params,null, TIMEOUT_CONN, TIMEOUT_READ, callable);
    }


    /**
     * 处理异步请求
     */
    private static AsyncTask handleAsyncTask(String method, String urlRestPath, String params, Map<String, String> headers, int connectTimeout, int readTimeout, Callable<String> callable) {
        // execute packs the six arguments into one varargs array, so doInBackground reads them
        // back by position, and the order at execute must match indexes 0 to 5 here.
        AsyncTask<Object, Integer, String> task = new AsyncTask<Object, Integer, String>() {
            @Override
            protected String doInBackground(Object... args) {
                // A missing body stays null rather than becoming "null", so fetch writes no body;
                // the timeouts arrive boxed as Integer and unbox on the call.
                return fetch(String.valueOf(args[0]), String.valueOf(args[1]), args[2] != null ? String.valueOf(args[2]) : null, (Map<String, String>) args[3], (Integer) args[4], (Integer) args[5]);
            }

            @Override
            protected void onPostExecute(String s) {
                super.onPostExecute(s);

                // Runs on the main thread; a caller that cancels the returned task is not called
                // back, and s is null when the request failed.
                if (callable != null && !isCancelled()) {
                    callable.call(s);
                }
            }
        };

        // execute uses AsyncTask's default executor, which runs tasks one at a time, so a slow
        // request delays the ones queued after it.
        task.execute(method, urlRestPath, params, headers, connectTimeout, readTimeout);

        return task;
    }

    /**
     * 处理请求的参数
     */
    private static String handleParams(Map<String, Object> params, boolean UTF_8) {
        // Builds text with a leading "&" before each pair in the map's key order; for example
        // {a=1, b="x y"} with UTF_8 gives "&a=1&b=x+y". A null or empty map, or an encoding error,
        // yields null.
        try {
            if (params != null && params.size() >= 1) {
                StringBuilder paramsStr = new StringBuilder();
                Object onekey;
                String oneValue;
                for (String key : params.keySet()) {
                    onekey = key;
                    paramsStr.append("&");
                    Object value = params.get(key);
                    // String.valueOf turns a null value into the text "null".
                    oneValue = String.valueOf(value);
                    if (UTF_8) {
                        onekey = URLEncoder.encode((String) onekey, "UTF-8");
                        oneValue = URLEncoder.encode(oneValue, "UTF-8");
                    }
                    paramsStr.append(onekey).append("=").append(oneValue);
                }

                return paramsStr.toString();
            }
        } catch (Exception e) {

        }

        return null;
    }

    /**
     * Returns the response body as text, or null when anything throws; getInputStream throws for
     * HTTP error statuses, so a 4xx or 5xx reply also gives null.
     */
    private static String fetch(String method, String urlRestPath, String params, Map<String, String> headers, int connectTimeout, int readTimeout) {
        InputStream in = null;
        OutputStream out = null;
        HttpURLConnection conn = null;
        String retStr = null;
        try {
            URL url = new URL(urlRestPath);
            // For an https URL the connection is an HttpsURLConnection; both branches are then set
            // up the same way through conn.
            if (urlRestPath.startsWith("https")){
                HttpsURLConnection httpsConn = (HttpsURLConnection) url.openConnection();
                conn  = httpsConn;
            } else {
                conn  = (HttpURLConnection) url.openConnection();
            }
            conn.setConnectTimeout(connectTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestMethod(method);
            conn.setDoInput(true);
            // Output stays off unless there is a body, so a request without params sends only
            // headers.
            conn.setDoOutput(false);

            // Headers must be added before the body stream is opened or the response read, because
            // the connection is made at that point.
            if (headers != null){
                for (String key:headers.keySet()){
                    conn.addRequestProperty(key, headers.get(key));
                }
            }

            if (params != null) {
                // doOutput must be true before getOutputStream, or that call throws; getBytes uses
                // the platform charset, which is UTF-8 on Android.
                conn.setDoOutput(true);
                out = conn.getOutputStream();
                out.write(params.getBytes());
                out.flush();
                out.close(); //流提交数据
            }

            in = conn.getInputStream();
            retStr = StringUtil.is2Str(in);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // The streams are closed and the connection released whether the request succeeded or
            // threw; errors while closing are only logged.
            if (out != null){
                try {
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }

            if (conn != null) {
                conn.disconnect();
            }
        }
        // null tells callers that the request failed at some step.
        return retStr;
    }

}
