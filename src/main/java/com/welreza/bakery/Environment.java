package com.welreza.bakery;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The server the app talks to: the API base URL, the content URL and the support chat URL. Kept as
 * a setting so that a build or a test can point the app at another server.
 */
public class Environment {

    private static final String PREFS = "environment";
    private static final String KEY_API_URL = "api_url";
    private static final String KEY_CONTENT_URL = "content_url";
    private static final String KEY_CHAT_URL = "chat_url";

    private static final String DEFAULT_API_URL = "https://api.welreza.example/";
    private static final String DEFAULT_CONTENT_URL = "https://content.welreza.example/";
    private static final String DEFAULT_CHAT_URL = "https://chat.welreza.example/";

    private final SharedPreferences mPreferences;

    public Environment(Context context) {
        mPreferences = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Setting the base URL here makes the stored server choice apply before any request is
        // built.
        ApiClient.baseUrl = getApiUrl();
    }

    public String getApiUrl() {
        return mPreferences.getString(KEY_API_URL, DEFAULT_API_URL);
    }

    public String getContentUrl() {
        return mPreferences.getString(KEY_CONTENT_URL, DEFAULT_CONTENT_URL);
    }

    public String getChatUrl() {
        return mPreferences.getString(KEY_CHAT_URL, DEFAULT_CHAT_URL);
    }

    /**
     * Points the app at a server whose API, content and chat live under the given root.
     */
    public void setServer(String rootUrl) {
        // A root R gives R + "api/", R + "content/" and R + "chat/", so R needs its trailing
        // slash. commit writes synchronously on the calling thread.
        mPreferences.edit()
                .putString(KEY_API_URL, rootUrl + "api/")
                .putString(KEY_CONTENT_URL, rootUrl + "content/")
                .putString(KEY_CHAT_URL, rootUrl + "chat/")
                .commit();
        // Only the API URL is pushed into ApiClient; the content and chat URLs are read from the
        // preferences on each call.
        ApiClient.baseUrl = getApiUrl();
    }
}
