/*
 * Keeps one lazily created OkHttpClient for the whole app and builds requests. Each request gets
 * the fixed headers, then the caller's headers, and a JSON body for any method that takes one.
 */
package com.welreza.util;

import com.welreza.enums.HttpMethod;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

/**
 * The one HTTP client of the app and the headers its requests carry.
 */
public class HttpClientHelper {

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static OkHttpClient sClient;

    /**
     * Synchronized, so two threads cannot each create a client.
     */
    public static synchronized OkHttpClient getClient() {
        if (sClient == null) {
            sClient = new OkHttpClient();
        }
        return sClient;
    }

    public static void addHeaders(Request.Builder builder) {
        builder.header("Accept", "application/json");
        builder.header("App-Version", "1.0");
        builder.header("Client", "Android");
    }

    public static Request buildRequest(String url, HttpMethod method, String body, Map<String, String> headers) {
        return buildRequest(url, method, body, headers, true);
    }

    public static Request buildRequest(String url, HttpMethod method, String body, Map<String, String> headers,
                                       boolean authenticated) {
        Request.Builder builder = new Request.Builder().url(url);
        // The fixed headers go first; a caller header with the same name replaces one of them,
        // because header() overwrites.
        addHeaders(builder);
        if (headers != null) {
            for (Map.Entry<String, String> header : headers.entrySet()) {
                builder.header(header.getKey(), header.getValue());
            }
        }
        // GET and HEAD get no body, since OkHttp rejects one for them. Every other method gets a
        // JSON body, empty when none is given, because OkHttp requires a body for methods such as
        // POST and PUT.
        boolean hasBody = method != HttpMethod.GET && method != HttpMethod.HEAD;
        builder.method(method.name(), hasBody ? RequestBody.create(JSON, body == null ? "" : body) : null);
        return builder.build();
    }
}
