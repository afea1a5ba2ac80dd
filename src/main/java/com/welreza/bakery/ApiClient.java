package com.welreza.bakery;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.ryanharter.auto.value.gson.GenerateTypeAdapter;
import com.welreza.enums.HttpMethod;
import com.welreza.util.HttpClientHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Calls the app's server and reads its JSON answers.
 */
public class ApiClient {

    /**
     * The API base URL, taken from the Environment setting.
     */
    public static String baseUrl;

    /**
     * AutoValue types are read through their generated adapters.
     */
    private static final Gson sGson = new GsonBuilder().registerTypeAdapterFactory(GenerateTypeAdapter.FACTORY).create();

    /**
     * Sends the request and reads the answer as the given type; a non-2xx answer throws {@link HttpError}.
     *
     * @param authenticated whether the session header is sent
     */
    public static Object request(String url, HttpMethod method, String body, Class<?> type, boolean authenticated)
            throws IOException {
        Request request = HttpClientHelper.buildRequest(url, method, body, null, authenticated);
        try (Response response = HttpClientHelper.getClient().newCall(request).execute()) {
            // The body is read before the status check, and try closes the response either way. An
            // absent body reads as "".
            String json = response.body() == null ? "" : response.body().string();
            if (!response.isSuccessful()) {
                // HttpError is an IOException, so a caller catching IOException also catches
                // non-2xx answers.
                throw new HttpError(response.code(), "HTTP " + response.code() + " for " + url);
            }
            // A 2xx answer with an empty body yields null from Gson, not an exception.
            return sGson.fromJson(json, type);
        }
    }

    /**
     * A non-2xx answer, with its status code.
     */
    public static class HttpError extends IOException {

        public final int code;

        public HttpError(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /**
     * Starts sending the multipart body; the callback hears the answer on the client's thread. The
     * returned call can cancel it.
     */
    public Call upload(String url, MultipartBody body, Callback callback) {
        // The request is posted as given. Its headers come only from addHeaders, not from
        // buildRequest.
        Request.Builder builder = new Request.Builder().url(url).post(body);
        HttpClientHelper.addHeaders(builder);
        Call call = HttpClientHelper.getClient().newCall(builder.build());
        call.enqueue(callback);
        return call;
    }
}
