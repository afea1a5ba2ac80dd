/*
 * Robolectric tests for the photo lab screen run against the fake backend. They cover the one-time
 * tutorial, voting on photo pairs and the percentages shown, flagging a set, running out of sets,
 * and uploading a new pair through ServiceApiPhotoUploadPhotoLab. RxJava's io scheduler is swapped
 * for trampoline before each test and restored afterwards, so the screen's background work runs on
 * the calling thread. start replaces mActivity with a fresh activity, and the helpers read views
 * and backend counts from it.
 */
package com.welreza.photo_lab;

import android.app.Activity;
import android.app.IntentService;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.welreza.BackendTestBase;
import com.welreza.R;
import com.welreza.services.ServiceApiPhotoUploadPhotoLab;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.time.Duration;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.Schedulers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PhotoLabComponentActivityTest extends BackendTestBase {

    private PhotoLabComponentActivity mActivity;

    @Before
    public void setUp() throws Exception {
        // With trampoline, io work runs synchronously when subscribed, so the tests only need to
        // drive the main looper.
        RxJavaPlugins.setIoSchedulerHandler(scheduler -> Schedulers.trampoline());
    }

    @After
    public void tearDown() {
        // Restores RxJava's default scheduler handlers after each test.
        RxJavaPlugins.reset();
    }

    private void start() {
        // Calling start a second time builds a new activity, which the first test uses to show
        // that the tutorial does not return.
        mActivity = Robolectric.buildActivity(PhotoLabComponentActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void tap(int id) {
        mActivity.findViewById(id).performClick();
        // Advancing 2 s lets delayed steps run, such as hiding the vote percentages.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
    }

    private String text(int id) {
        TextView view = mActivity.findViewById(id);
        // A hidden view reads as "", so tests can assert that text is absent.
        return view.getVisibility() == View.VISIBLE ? view.getText().toString() : "";
    }

    /**
     * Reads the vote count of photo index photo in the named set from the fake backend's JSON.
     */
    private int count(String set, int photo) {
        return mServer.photoLab.sets.get(set).getAsJsonArray("photos").get(photo).getAsJsonObject().get("count").getAsInt();
    }

    @Test
    public void theTutorialShowsOnceThenVotesCountAndEarnBeans() {
        start();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.photo_lab_tutorial).getVisibility());
        tap(R.id.button_photo_lab_tutorial_continue);
        start();
        assertEquals(View.GONE, mActivity.findViewById(R.id.photo_lab_tutorial).getVisibility());
        assertTrue(mActivity.findViewById(R.id.textview_coachmark_add_button).getY() > 0);
        assertEquals("Which photo is better?", text(R.id.textview_primary_photo_lab));

        // Only idles here, so the percentages are still visible. The vote shows 75% and 25% and
        // raises photo 0 of r1 to 7, and after 2 s the percentages are hidden.
        mActivity.findViewById(R.id.imageview_a).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("75%", text(R.id.textView_percent_liked_a));
        assertEquals("25%", text(R.id.textView_percent_liked_b));
        assertEquals(7, count("r1", 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals("", text(R.id.textView_percent_liked_a));
        // The next vote goes to photo b of set r2.
        tap(R.id.imageview_b);
        assertEquals(8, count("r2", 1));
        mActivity.findViewById(R.id.imageview_b).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ViewGroup rate = mActivity.findViewById(R.id.photo_lab_rate);
        // After the third vote, the last child of photo_lab_rate shows "+5 beans".
        assertEquals("+5 beans", ((TextView) rate.getChildAt(rate.getChildCount() - 1)).getText().toString());
    }

    @Test
    public void aFlaggedSetIsReportedAndTheLastSetLeavesNoneToRate() {
        start();
        tap(R.id.button_photo_lab_tutorial_continue);
        tap(R.id.icon_flag);
        assertTrue(mServer.photoLab.sets.get("r1").has("flagged"));
        assertEquals("Thanks, the set was reported", ShadowToast.getTextOfLatestToast());
        // Four more votes use up the remaining sets. The screen then reports none left and shows
        // the flag's text as "", which means it is hidden.
        for (int i = 0; i < 4; i++) {
            tap(R.id.imageview_a);
        }
        assertEquals("No sets left to rate", text(R.id.textview_primary_photo_lab));
        assertEquals(mActivity.getString(R.string.photo_lab_no_sets_prompt), text(R.id.textview_prompt_photo_rate));
        assertEquals("", text(R.id.icon_flag));
    }

    /**
     * Writes the bytes to a temp file and fills both slots by answering each GET_CONTENT picker
     * with the file's uri. It then taps upload and runs the started service's protected
     * onHandleIntent by reflection on this thread. The last idle delivers the service's result to
     * the activity.
     */
    private void upload(byte[] photo) throws Exception {
        File file = File.createTempFile("photo", ".jpg");
        Files.write(file.toPath(), photo);
        for (int slot : new int[]{R.id.imageview_upload_a, R.id.imageview_upload_b}) {
            tap(slot);
            Intent picker = shadowOf(mActivity).getNextStartedActivityForResult().intent;
            assertEquals(Intent.ACTION_GET_CONTENT, picker.getAction());
            shadowOf(mActivity).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        }
        tap(R.id.button_photo_lab_upload);
        Intent intent = shadowOf(mActivity).getNextStartedService();
        Method handle = IntentService.class.getDeclaredMethod("onHandleIntent", Intent.class);
        handle.setAccessible(true);
        handle.invoke(Robolectric.buildIntentService(ServiceApiPhotoUploadPhotoLab.class, intent).create().get(), intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void anUploadedPairGoesUpForRatingAndAFailedOneSaysSo() throws Exception {
        start();
        tap(R.id.button_photo_lab_tutorial_continue);
        tap(R.id.button_plus);
        // An empty photo makes the upload fail, and the upload panel stays visible.
        upload(new byte[0]);
        assertEquals("The upload failed, try again", ShadowToast.getTextOfLatestToast());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.photo_lab_upload).getVisibility());

        upload(new byte[]{1, 2, 3});
        assertEquals(mActivity.getString(R.string.photo_lab_collecting_feedback_upload_more), ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, mActivity.findViewById(R.id.photo_lab_upload).getVisibility());
        // Only the second, non-empty attempt adds a set on the backend.
        assertEquals(1, mServer.core.uploadedSets.size());
    }
}
