/*
 * Uploads two JPEG images, read from the file paths in the intent extras, as one multipart POST to
 * the "photolab" endpoint and reports the result through the inherited result receiver. Missing
 * extras or an empty path ends the work with no callback at all. A non-200 status or an empty body
 * becomes error code 5. Otherwise the JSON is parsed into ResponsePhotoLabUpload, given the status
 * code, and its own success flag picks between sendSuccess and sendError.
 */
package com.welreza.services;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.welreza.bakery.ApiClient;
import com.welreza.models.responses.ResponsePhotoLabUpload;
import com.welreza.transport.CmbErrorCode;
import com.welreza.transport.CmbIntentService;
import com.welreza.transport.SuccessStatus;
import com.welreza.util.HttpClientHelper;

import java.io.File;
import java.io.IOException;

import okhttp3.Headers;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ServiceApiPhotoUploadPhotoLab extends CmbIntentService {

    @Override
    protected void onHandleIntent(Intent data) {
        super.onHandleIntent(data);
        // Both file parts are sent as image/jpeg, whatever the files hold.
        MediaType MEDIA_TYPE_JPG = MediaType.parse("image/jpeg");
        Bundle extras = data.getExtras();
        if (extras == null) {
            return;
        }
        String pathA = extras.getString("image_path_A");
        String pathB = extras.getString("image_path_B");
        // Both images are required, so with only "image_path_A" set nothing is sent and the caller
        // gets no result.
        if (TextUtils.isEmpty(pathA) || TextUtils.isEmpty(pathB)) {
            return;
        }
        try {
            String endpoint = ApiClient.baseUrl + "photolab";
            Request.Builder builder = new Request.Builder().url(endpoint);
            HttpClientHelper.addHeaders(builder);
            // Each part carries its own Content-Disposition, so the server sees fields "image_a"
            // and "image_b", both with the same file name "myfile.jpg".
            MultipartBody multipartBody = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"image_a\"; filename=\"myfile.jpg\""),
                            RequestBody.create(MEDIA_TYPE_JPG, new File(pathA)))
                    .addPart(Headers.of("Content-Disposition", "form-data; name=\"image_b\"; filename=\"myfile.jpg\""),
                            RequestBody.create(MEDIA_TYPE_JPG, new File(pathB)))
                    .build();
            Request request = builder.post(multipartBody).build();
            Response response = httpClient.newCall(request).execute();
            int statusCode = response.code();
            ResponseBody body = response.body();
            // A null body is treated as empty, which the check below then reports as an error.
            String jsonResponse = body == null ? "" : body.string();
            if (response.code() != 200 || TextUtils.isEmpty(jsonResponse)) {
                sendError(resultReceiver, new CmbErrorCode("Response error: " + response.code(), 5));
                return;
            }
            ResponsePhotoLabUpload uploadResponse = gson.fromJson(jsonResponse, ResponsePhotoLabUpload.class);
            // The parsed object gets the HTTP status, which the JSON does not carry.
            uploadResponse.setStatusCode(statusCode);

            if (uploadResponse.isSuccessful()) {
                sendSuccess(resultReceiver, new SuccessStatus("photo lab upload success"), uploadResponse);
            } else {
                // The raw JSON becomes the error message, so the caller sees the server's reply
                // text.
                sendError(resultReceiver, new CmbErrorCode(jsonResponse, statusCode));
            }
        } catch (IOException e) {
            // Network or file read failures use the message-only constructor, so the error code is
            // 0.
            sendError(resultReceiver, new CmbErrorCode(e.getMessage()));
        }
    }

}
