/*
 * Redeems a referral deep link by posting the receiver and sender profile ids and a validation
 * code to "redeem_bagel" and reporting the result through the inherited result receiver. Missing
 * deep-link data is logged to Crashlytics and reported. Missing ids are reported with a localized
 * message, and no request is sent in either case. Status 200 or 201 leads to parsing with
 * snake_case field mapping, and then the response's own success flag decides between success, with
 * an analytics event, and error code 4. Any other status gives error code 2, and any thrown
 * exception gives code 0.
 */
package com.welreza.services;

import android.content.Intent;
import android.text.TextUtils;

import com.welreza.R;
import com.welreza.bakery.Bakery;
import com.welreza.bakery.ApiClient;
import com.welreza.enums.HttpMethod;
import com.welreza.model.ModelDeeplinkData;
import com.welreza.model.ModelRedeemResponse;
import com.welreza.transport.CmbErrorCode;
import com.welreza.transport.CmbIntentService;
import com.welreza.transport.SuccessStatus;
import com.welreza.util.HttpClientHelper;
import com.welreza.util.Logger;
import com.crashlytics.android.Crashlytics;
import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class ServiceRedeemGive extends CmbIntentService {
    @Override
    protected void onHandleIntent(Intent data) {
        super.onHandleIntent(data);

        ModelDeeplinkData modelDeeplinkData = (ModelDeeplinkData) data.getExtras().get("GIVE_REFERRAL");
        if (modelDeeplinkData == null) {
            // The null case is also recorded as a non-fatal exception, so it shows up in crash
            // reporting as well as on the caller's side.
            Crashlytics.logException(new IllegalArgumentException("Model deep link data is null, cannot redeem"));
            sendError(resultReceiver,
                    new CmbErrorCode("Model deep link data is null, cannot redeem")
            );
            return;
        }

        String redeemProfileId = modelDeeplinkData.getRedeemProfileGuid();
        String referrerProfileId = modelDeeplinkData.getSenderProfileGuid();

        // Both profile ids are needed by the server, while the validation code is passed on even
        // if it is empty or null.
        if (TextUtils.isEmpty(redeemProfileId) || TextUtils.isEmpty(referrerProfileId)) {
            sendError(resultReceiver,
                    new CmbErrorCode(getString(R.string.give_redemption_failed_missing_data))
            );
            return;
        }

        String requestUrl = ApiClient.baseUrl + "redeem_bagel";
        ModelRedeemResponse redeemResponse;

        try {
            JSONObject jsonBody = new JSONObject();
            jsonBody.put("redeem_profile_id", redeemProfileId);
            jsonBody.put("sent_by_profile_id", referrerProfileId);
            jsonBody.put("validation_code", modelDeeplinkData.getValidationCode());
            // The JSON text is built by hand and sent as the POST body, and the last argument is
            // passed as null.
            Request request = HttpClientHelper.buildRequest(requestUrl, HttpMethod.POST, jsonBody.toString(), null);
            Response response = HttpClientHelper.getClient().newCall(request).execute();

            String jsonResponse = response.body().string();
            int statusCode = response.code();

            // Both 200 and 201 count as success, and for any other status the body goes only to
            // the log, with a code-only error of 2 carrying no message.
            if (statusCode != 200 && statusCode != 201) {
                Logger.error("CMB:Deeplink", "Trouble redeeming: response code= " + statusCode + " body=" + jsonResponse);
                sendError(resultReceiver,
                        new CmbErrorCode(2)
                );
            } else {
                Logger.debug("CMB:Deeplink", "redeem_bagel jsonResponse: " + jsonResponse);
                // This parser is built here rather than shared, so that JSON keys such as
                // "redeem_profile_id" map to Java fields such as redeemProfileId.
                Gson gson = new GsonBuilder().setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();
                redeemResponse = gson.fromJson(jsonResponse, ModelRedeemResponse.class);

                String message = redeemResponse.getMessage();
                if (redeemResponse.getSuccess()) {
                    sendSuccess(resultReceiver, new SuccessStatus("Give redeemed successfully"), redeemResponse);
                    // The analytics event is tracked only after the success result has been sent.
                    Bakery.getInstance().getAnalyticsManager().trackEvent("give redeemed");
                } else {
                    sendError(resultReceiver,
                            new CmbErrorCode(message, 4));
                }
            }
        } catch (Exception e) {
            sendError(resultReceiver,
                    new CmbErrorCode(e.getMessage())
            );
        }
    }
}
