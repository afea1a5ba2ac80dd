package com.welreza.bakery;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.welreza.enums.HttpMethod;
import com.welreza.model.ResultMysteryGift;
import com.welreza.util.HttpClientHelper;

import java.io.IOException;

import okhttp3.Request;
import okhttp3.Response;

/**
 * Buys gifts from the server and fetches their icons. Both block, so call them off the main thread.
 */
public class GiftManager {

    /** Buys a mystery gift; a refusal for want of beans throws an HttpError with code 402. */
    public ResultMysteryGift purchaseMysteryGift() throws IOException {
        // "{}" is sent as the POST body.
        return (ResultMysteryGift) ApiClient.request(ApiClient.baseUrl + "mystery_gift", HttpMethod.POST, "{}",
                ResultMysteryGift.class, true);
    }

    public Bitmap loadIcon(String url) throws IOException {
        // Fetched without the session header, at the URL exactly as given rather than under
        // baseUrl.
        Request request = HttpClientHelper.buildRequest(url, HttpMethod.GET, null, null, false);
        try (Response response = HttpClientHelper.getClient().newCall(request).execute()) {
            if (!response.isSuccessful() || response.body() == null) {
                throw new ApiClient.HttpError(response.code(), "HTTP " + response.code() + " for " + url);
            }
            // Decoded while the response is still open. BitmapFactory returns null when the bytes
            // are not an image.
            return BitmapFactory.decodeStream(response.body().byteStream());
        }
    }
}
