/*
 * Fetches the FAQ list as JSON from the environment's content URL and sends it, wrapped in
 * ResponseFaq, to the inherited result receiver. Any failure is reported with a fixed message and
 * code 0.
 */
package com.welreza.services;

import android.content.Intent;

import com.welreza.bakery.Bakery;
import com.welreza.bakery.ApiClient;
import com.welreza.enums.HttpMethod;
import com.welreza.models.Faq;
import com.welreza.models.responses.ResponseFaq;
import com.welreza.transport.CmbErrorCode;
import com.welreza.transport.CmbIntentService;
import com.welreza.transport.SuccessStatus;

public class ServiceRetrieveFaq extends CmbIntentService {

    @Override
    protected void onHandleIntent(Intent data) {
        super.onHandleIntent(data);

        try {
            // The content URL comes from the current environment, not from ApiClient.baseUrl, and
            // the response is parsed straight into an array.
            final Faq[] faq = (Faq[]) ApiClient.request(Bakery.getInstance().getEnvironment().getContentUrl() + "faqs.json", HttpMethod.GET, "",
                    Faq[].class, false);

            sendSuccess(resultReceiver, new SuccessStatus("Successfully retrieved FAQ"), new ResponseFaq(faq));
        } catch (Exception e) {
            sendError(resultReceiver, new CmbErrorCode("Could not retrieve FAQ"));
        }
    }

}
