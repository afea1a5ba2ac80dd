/*
 * Base for background IntentServices. Its onHandleIntent reads the caller's ResultReceiver from
 * the start intent and prepares the shared HTTP client and a Gson instance, so subclasses must
 * call it before using them. Results go back through sendSuccess or sendError, which pack a Bundle
 * and send it with RESULT_SUCCESS or RESULT_ERROR.
 */
package com.welreza.transport;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.google.gson.Gson;
import com.welreza.util.HttpClientHelper;

import java.io.Serializable;

import okhttp3.OkHttpClient;

/**
 * Base of the app's background services: each takes the caller's ResultReceiver from its start
 * intent and answers through it.
 */
public abstract class CmbIntentService extends IntentService {

    public static final String EXTRA_RESULT_RECEIVER = "result_receiver";
    public static final String EXTRA_SUCCESS = "success";
    public static final String EXTRA_RESPONSE = "response";
    public static final String EXTRA_ERROR = "error";
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_ERROR = 2;

    protected ResultReceiver resultReceiver;
    protected OkHttpClient httpClient;
    protected Gson gson;

    public CmbIntentService() {
        super("CmbIntentService");
    }

    @Override
    protected void onHandleIntent(Intent data) {
        // A null intent or a missing extra leaves no receiver, and both send methods then do
        // nothing.
        resultReceiver = data == null ? null : data.getParcelableExtra(EXTRA_RESULT_RECEIVER);
        httpClient = HttpClientHelper.getClient();
        gson = new Gson();
    }

    protected void sendSuccess(ResultReceiver receiver, SuccessStatus status, Object response) {
        if (receiver == null) {
            return;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable(EXTRA_SUCCESS, status);
        // A Serializable response goes in as it is; any other object is stored as JSON text under
        // the same key, so readers must check which form they got.
        if (response instanceof Serializable) {
            bundle.putSerializable(EXTRA_RESPONSE, (Serializable) response);
        } else if (response != null) {
            bundle.putString(EXTRA_RESPONSE, gson.toJson(response));
        }
        receiver.send(RESULT_SUCCESS, bundle);
    }

    protected void sendError(ResultReceiver receiver, CmbErrorCode error) {
        if (receiver == null) {
            return;
        }
        Bundle bundle = new Bundle();
        // Only the error code goes into the bundle; no response is sent with it.
        bundle.putSerializable(EXTRA_ERROR, error);
        receiver.send(RESULT_ERROR, bundle);
    }
}
