/*
 * Tests run IntentServices directly against the fake backend and read their outcome through a
 * ResultReceiver passed under EXTRA_RESULT_RECEIVER. run invokes onHandleIntent by reflection on
 * the test thread, so the receiver has stored mResultCode and mResult by the time it returns.
 * errorCode asserts RESULT_ERROR and pulls the CmbErrorCode from the result. Failure cases either
 * point the environment's server at a missing path or stop the server.
 */
package com.welreza.services;

import android.app.IntentService;
import android.content.Intent;
import android.os.Bundle;
import android.os.ResultReceiver;

import com.welreza.BackendTestBase;
import com.welreza.bakery.Bakery;
import com.welreza.model.ModelDeeplinkData;
import com.welreza.model.ModelRedeemResponse;
import com.welreza.transport.CmbErrorCode;
import com.welreza.transport.CmbIntentService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ServicesTest extends BackendTestBase {

    /**
     * The receiver writes both fields, and each run overwrites the previous outcome.
     */
    private int mResultCode;
    private Bundle mResult;

    private void run(Class<? extends IntentService> type, Bundle extras) throws Exception {
        Intent intent = new Intent().putExtras(extras).putExtra(CmbIntentService.EXTRA_RESULT_RECEIVER,
                new ResultReceiver(null) {
                    @Override
                    protected void onReceiveResult(int resultCode, Bundle resultData) {
                        mResultCode = resultCode;
                        mResult = resultData;
                    }
                });
        IntentService service = Robolectric.buildIntentService(type, intent).create().get();
        // onHandleIntent is protected, so it is reached through reflection.
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(service, intent);
    }

    private int errorCode() {
        assertEquals(CmbIntentService.RESULT_ERROR, mResultCode);
        return ((CmbErrorCode) mResult.getSerializable(CmbIntentService.EXTRA_ERROR)).getErrorCode();
    }

    private void pointAtMissingRoutes() {
        // Routes under "missing/" are not served, so requests get an error status.
        Bakery.getInstance().getEnvironment().setServer(mServer.rootUrl() + "missing/");
    }

    private void upload() throws Exception {
        File a = File.createTempFile("photo_a", ".jpg");
        File b = File.createTempFile("photo_b", ".jpg");
        Files.write(a.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 1});
        Files.write(b.toPath(), new byte[]{(byte) 0xFF, (byte) 0xD8, 2});
        Bundle extras = new Bundle();
        extras.putString("image_path_A", a.getPath());
        extras.putString("image_path_B", b.getPath());
        run(ServiceApiPhotoUploadPhotoLab.class, extras);
    }

    private Bundle referral(String sender, String redeemer, String code) {
        Bundle extras = new Bundle();
        // Builds the ModelDeeplinkData from JSON with unquoted names and single quotes, which
        // Gson's lenient parsing accepts.
        extras.putSerializable("GIVE_REFERRAL", new com.google.gson.Gson().fromJson(
                "{sender_profile_guid:'" + sender + "',redeem_profile_guid:'" + redeemer
                        + "',validation_code:'" + code + "'}", ModelDeeplinkData.class));
        return extras;
    }

    @Test
    public void uploadSendsBothImagesAndAnswersTheNewSet() throws Exception {
        upload();
        assertEquals(CmbIntentService.RESULT_SUCCESS, mResultCode);
        assertEquals("{\"id\":\"set1\"}", mResult.getString(CmbIntentService.EXTRA_RESPONSE));
    }

    @Test
    public void uploadAnsweredNot200GivesCode5() throws Exception {
        pointAtMissingRoutes();
        upload();
        // A non-200 answer to the upload is reported as error code 5.
        assertEquals(5, errorCode());
    }

    @Test
    public void referralRedeemsOnceThenIsRefusedWithCode4() throws Exception {
        run(ServiceRedeemGive.class, referral("sender-2", "redeemer-2", "V2"));
        assertEquals(CmbIntentService.RESULT_SUCCESS, mResultCode);
        assertEquals("Tom", ((ModelRedeemResponse) mResult.getSerializable(CmbIntentService.EXTRA_RESPONSE))
                .getSenderFirstName());
        assertTrue(Bakery.getInstance().getAnalyticsManager().getTrackedEvents().contains("give redeemed"));

        // Redeeming the same sender, redeemer and code a second time is refused with error code 4.
        run(ServiceRedeemGive.class, referral("sender-2", "redeemer-2", "V2"));
        assertEquals(4, errorCode());
    }

    @Test
    public void redemptionAnsweredNot2xxGivesCode2() throws Exception {
        pointAtMissingRoutes();
        run(ServiceRedeemGive.class, referral("sender-1", "redeemer-1", "V1"));
        // A non-2xx answer to a redemption is reported as error code 2.
        assertEquals(2, errorCode());
    }

    @Test
    public void faqListIsReadFromTheContentUrl() throws Exception {
        run(ServiceRetrieveFaq.class, new Bundle());
        assertEquals(CmbIntentService.RESULT_SUCCESS, mResultCode);
        assertTrue(mResult.getString(CmbIntentService.EXTRA_RESPONSE).contains("How do I report a profile?"));

        // With the server stopped, the FAQ request fails and the error message reads "Could not
        // retrieve FAQ".
        mServer.stop();
        run(ServiceRetrieveFaq.class, new Bundle());
        assertEquals("Could not retrieve FAQ",
                ((CmbErrorCode) mResult.getSerializable(CmbIntentService.EXTRA_ERROR)).getErrorMessage());
    }
}
