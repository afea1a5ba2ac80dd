/*
 * Robolectric tests for VideoFeedbackActivity, which shows how many others viewed the user's
 * answer to topic t1 and lets the user delete it. open seeds the fake backend with a video and
 * records views by fetching the video through ApiClient as other viewers, so the screen reads its
 * count from the same backend state. Deletion runs through the trash menu item and a confirmation
 * dialog, and the result code, finishing state and toast are checked afterwards.
 */
package com.welreza.feature.video.feedback;

import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.welreza.BackendTestBase;
import com.welreza.R;
import com.welreza.backend.VideoRoutes;
import com.welreza.bakery.ApiClient;
import com.welreza.enums.HttpMethod;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class VideoFeedbackTest extends BackendTestBase {

    /** Posts a video for t1, has other viewers watch it, and opens the screen on a surface. */
    private VideoFeedbackActivity open(int viewers) throws Exception {
        // Stores the video under t1 directly in the fake backend before the screen starts.
        mServer.videoRoutes.videos.put("t1", new VideoRoutes.Video("clip".getBytes(), true));
        for (int i = 0; i < viewers; i++) {
            // Each request passes a distinct viewer, v0, v1 and so on. The test then expects the
            // view count to equal the number of requests, so three requests give "3" on screen and
            // views == 3.
            ApiClient.request(ApiClient.baseUrl + "video/answers/t1?viewer=v" + i, HttpMethod.GET, "", JsonObject.class, true);
        }
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VideoFeedbackActivity.class).putExtra("topic_id", "t1");
        ActivityController<VideoFeedbackActivity> controller = Robolectric.buildActivity(VideoFeedbackActivity.class, intent).create().start();
        ((TextureView) controller.get().findViewById(R.id.texture_view)).setSurfaceTexture(new SurfaceTexture(0));
        controller.resume().visible();
        settle();
        return controller.get();
    }

    /**
     * Runs 20 rounds that advance the main looper by 100 ms and sleep 50 ms of real time, so
     * background requests can answer and their delayed posts run.
     */
    protected static void settle() throws InterruptedException {
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    private static void confirmDelete(VideoFeedbackActivity activity) throws InterruptedException {
        shadowOf(activity).clickMenuItem(R.id.trash_can);
        ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_buttons)).getChildAt(0).performClick();
        settle();
    }

    @Test
    public void viewsOfOtherViewersAreCountedUp() throws Exception {
        VideoFeedbackActivity activity = open(3);
        assertEquals("3", ((TextView) activity.findViewById(R.id.view_count)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.video_sound_button).getVisibility());
        assertEquals(3, mServer.videoRoutes.videos.get("t1").views);
    }

    @Test
    public void noViewsHidesTheCounter() throws Exception {
        VideoFeedbackActivity activity = open(0);
        // With no views, both the counter and the stats are INVISIBLE rather than GONE.
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.view_count_container).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.video_stats).getVisibility());
    }

    @Test
    public void confirmedDeleteRemovesTheVideoAndClosesWith54() throws Exception {
        VideoFeedbackActivity activity = open(1);
        confirmDelete(activity);
        assertFalse(mServer.videoRoutes.videos.containsKey("t1"));
        // A confirmed delete removes t1 on the backend and finishes the activity with result code
        // 54.
        assertEquals(54, shadowOf(activity).getResultCode());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void failedDeleteShowsAnErrorAndStays() throws Exception {
        VideoFeedbackActivity activity = open(1);
        // Emptying the backend after the screen has opened makes the delete request fail, so the
        // error toast shows and the activity stays open.
        mServer.videoRoutes.videos.clear();
        confirmDelete(activity);
        assertEquals(activity.getString(R.string.video_delete_failure), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
    }
}
