/*
 * Tests the mystery gift screen against the fake backend's gift routes: the screen loads the
 * gifts, unwrapping hides the button and shakes the boxes, and tapping a box buys from the server.
 * Each test reads or changes mGifts (the server's gifts, bean balance and last winner) and
 * compares it with the labels and the profile balance the app shows. The cases are a normal
 * purchase, a refusal for too few beans, leaving while the boxes shake, and a failed purchase that
 * reloads the screen.
 */
package com.welreza.feature.mysterygift;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.welreza.BackendTestBase;
import com.welreza.R;
import com.welreza.backend.MysteryGiftRoutes;
import com.welreza.bakery.Bakery;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.HashSet;
import java.util.Set;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MysteryGiftActivityTest extends BackendTestBase {

    /**
     * The labels of the five boxes, used to collect every name that is shown.
     */
    private static final int[] LABELS = {R.id.image_gift_1_label, R.id.image_gift_2_label, R.id.image_gift_3_label,
            R.id.image_gift_4_label, R.id.image_gift_5_label};

    private MysteryGiftRoutes mGifts;
    private MysteryGiftActivity mActivity;

    @Before
    public void keepRoutes() {
        mGifts = mServer.mysteryGift;
    }

    private void launchAndUnwrap() throws Exception {
        mActivity = Robolectric.buildActivity(MysteryGiftActivity.class).setup().get();
        // settle lets the gift list load before unwrap is clicked.
        settle();
        mActivity.findViewById(R.id.unwrap_button).performClick();
    }

    private int balance() {
        // The balance the app's own profile holds, which tests compare with the server's
        // mGifts.beans.
        return Bakery.getInstance().getProfileManager().getProfile().getBeanCount();
    }

    @Test
    public void openingABoxShowsTheWinnerThereAndTheRestElsewhereAndCharges() throws Exception {
        launchAndUnwrap();
        assertEquals(View.INVISIBLE, mActivity.findViewById(R.id.unwrap_button).getVisibility());
        mActivity.findViewById(R.id.image_gift_3).performClick();
        settle();

        Set<String> labels = new HashSet<>();
        Set<String> names = new HashSet<>();
        String winnerName = null;
        for (JsonElement gift : mGifts.gifts) {
            String name = gift.getAsJsonObject().get("display_name").getAsString();
            names.add(name);
            // The winner is matched by store_item_id against what the server last awarded.
            if (gift.getAsJsonObject().get("store_item_id").getAsString().equals(mGifts.lastWinner)) {
                winnerName = name;
            }
        }
        for (int id : LABELS) {
            labels.add(((TextView) mActivity.findViewById(id)).getText().toString());
        }
        assertEquals(winnerName, ((TextView) mActivity.findViewById(R.id.image_gift_3_label)).getText().toString());
        // Compared as sets: each gift name appears on some box, whatever the order.
        assertEquals(names, labels);
        // The arithmetic assumes a start of 250 beans and a cost of 100, plus 50 when the prize is
        // beans: 200 in that case and 150 otherwise.
        int award = winnerName.contains("Beans") ? 50 : 0;
        assertEquals(250 - 100 + award, mGifts.beans);
        assertEquals(mGifts.beans, balance());
        assertTrue(Bakery.getInstance().getAnalyticsManager().getTrackedEvents()
                .contains("Mystery Gift Purchased: " + mGifts.lastWinner));
    }

    @Test
    public void tooFewBeansShowTheDialogWhoseButtonGrantsNothing() throws Exception {
        launchAndUnwrap();
        // The server spent the beans elsewhere: it refuses, and the screen starts again.
        mGifts.beans = 50;
        mActivity.findViewById(R.id.image_gift_1).performClick();
        settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // After the refusal the app's balance matches the server's 50.
        assertEquals(50, balance());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.unwrap_button).getVisibility());

        // The dialog's button closes it and leaves the server's beans at 50.
        dialog.findViewById(R.id.dialog_primary_cta).performClick();
        settle();
        assertFalse(dialog.isShowing());
        assertEquals(50, mGifts.beans);

        // Now the balance here is short too, so unwrapping asks for beans at once.
        mActivity.findViewById(R.id.unwrap_button).performClick();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.unwrap_button).getVisibility());
    }

    @Test
    public void leavingWhileTheBoxesShakeEndsTheWobble() throws Exception {
        ActivityController<MysteryGiftActivity> controller = Robolectric.buildActivity(MysteryGiftActivity.class).setup();
        settle();
        controller.get().findViewById(R.id.unwrap_button).performClick();
        // The activity is torn down while the wobble animation is running.
        controller.pause().stop().destroy();
        // Ten seconds of looper time would run any wobble step still posted.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // Nothing is left queued: the wobble loop has not posted itself again.
        assertEquals(Duration.ZERO, shadowOf(Looper.getMainLooper()).getNextScheduledTaskTime());
    }

    @Test
    public void aFailedPurchaseReloads() throws Exception {
        launchAndUnwrap();
        // An empty gift list on the server makes the purchase fail.
        mGifts.gifts = new JsonArray();
        mActivity.findViewById(R.id.image_gift_2).performClick();
        settle();
        assertEquals(View.VISIBLE, mActivity.findViewById(R.id.unwrap_button).getVisibility());
        // After the reload the box's label is empty and both balances remain at 250, so nothing
        // was charged.
        assertEquals("", ((TextView) mActivity.findViewById(R.id.image_gift_2_label)).getText().toString());
        assertEquals(250, mGifts.beans);
        assertEquals(250, balance());
    }
}
