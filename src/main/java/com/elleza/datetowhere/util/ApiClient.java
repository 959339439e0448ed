/*
 * Sends every app request as a JSON body through one shared loopj client, whose single worker
 * thread runs the requests one after another in the order they were posted.
 */
package com.elleza.datetowhere.util;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.ResponseHandlerInterface;

import org.apache.http.HttpEntity;
import org.apache.http.entity.StringEntity;

import java.util.concurrent.Executors;

/**
 * Posts the app's JSON requests ({"mod":..,"act":..}) to the server.
 */
public class ApiClient {
    private static final AsyncHttpClient client = new AsyncHttpClient();

    static {
        // loopj's requests share one HttpContext, which HttpClient 4.5 reads the connection from:
        // sent together, one request can take up another's closed connection
        client.setThreadPool(Executors.newSingleThreadExecutor());
    }

    /**
     * @param url path under AppConfig.serverUrl; the app's requests all use ""
     */
    public static void post(String url, HttpEntity params, ResponseHandlerInterface handler) {
        // The body always goes out as application/json, and the handler's callbacks carry the
        // reply.
        client.post(null, AppConfig.serverUrl + url, params, "application/json", handler);
    }

    public static HttpEntity buildParams(String json) {
        // Encoded as UTF-8, so JSON holding non-ASCII text arrives intact.
        return new StringEntity(json, "UTF-8");
    }
}
