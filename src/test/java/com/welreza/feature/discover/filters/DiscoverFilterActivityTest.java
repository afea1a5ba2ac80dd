/*
 * Tests for the discover filter screen against the fake backend from BackendTestBase: mServer
 * holds the saved filters and settle waits for requests to finish. The pick and pressButton
 * helpers drive the multi-select dialog that each filter row opens. The tests cover saving and
 * showing choices again on reopen, resetting and then leaving with back, a save the server
 * refuses, and a label the options list does not contain.
 */
package com.welreza.feature.discover.filters;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.TextView;

import com.welreza.BackendTestBase;
import com.welreza.R;
import com.welreza.dialogs.SelectionDialog;
import com.welreza.dialogs.SelectionItem;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DiscoverFilterActivityTest extends BackendTestBase {

    /**
     * Runs create, start and resume, so the screen has loaded its filters by the time it is
     * returned.
     */
    private static DiscoverFilterActivity open() {
        return Robolectric.buildActivity(DiscoverFilterActivity.class).setup().get();
    }

    /** Opens the row's picker, ticks the labels and presses its button. */
    private static void pick(Activity activity, int row, String... labels) {
        // Opens the row's dialog; the dialog is then reached through ShadowDialog.getLatestDialog
        // because this helper keeps no reference to it.
        activity.findViewById(row).performClick();
        ViewGroup list = ShadowDialog.getLatestDialog().findViewById(R.id.selection_items);
        for (int i = 0; i < list.getChildCount(); i++) {
            // Every child of the list is assumed to be a CheckBox; clicking toggles it, so a label
            // that is already ticked becomes unticked.
            CheckBox box = (CheckBox) list.getChildAt(i);
            if (Arrays.asList(labels).contains(box.getText().toString())) {
                box.performClick();
            }
        }
        pressButton();
    }

    private static void pressButton() {
        ShadowDialog.getLatestDialog().findViewById(R.id.selection_button).performClick();
        // Runs the main looper so the row value is updated before the caller reads it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private String savedDegrees() {
        // The filter is read as its JSON text, e.g. ["masters","doctorate"].
        return mServer.discover.filters.get("degrees").toString();
    }

    @Test
    public void pickedDegreesAndEthnicityAreSavedAndShownAgain() throws Exception {
        DiscoverFilterActivity activity = open();
        // Bachelor's comes preselected from the server; ticking it again drops it.
        pick(activity, R.id.degree_row, "Bachelor's", "Master's", "Doctorate");
        pick(activity, R.id.ethnicity_row, "South Asian");
        // Done sends the filters, and settle lets the request reach mServer before its state is
        // read.
        activity.findViewById(R.id.done_menu_item).performClick();
        settle();
        assertEquals("[\"masters\",\"doctorate\"]", savedDegrees());
        assertEquals("[\"south_asian\"]", mServer.discover.filters.get("ethnicities").toString());
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());

        activity = open();
        // Reopening shows the saved labels joined with ", ".
        assertEquals("Master's, Doctorate", text(activity, R.id.degree_value));
        assertEquals("South Asian", text(activity, R.id.ethnicity_value));
    }

    @Test
    public void resetShowsTheDefaultsAndBackSavesNothing() throws Exception {
        DiscoverFilterActivity activity = open();
        // Reset changes only what is shown: the server keeps bachelors until something is saved.
        activity.findViewById(R.id.discover_filter_reset_menu_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Open to all", text(activity, R.id.degree_value));
        assertEquals("4' 6\" – 7' 0\"", text(activity, R.id.height_value));
        ViewGroup toolbar = activity.getToolbar();
        // The toolbar's ImageButton is its up or back button, so clicking it leaves without
        // saving.
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                toolbar.getChildAt(i).performClick();
            }
        }
        settle();
        assertTrue(activity.isFinishing());
        // The saved degrees are still the server's preselected bachelors.
        assertEquals("[\"bachelors\"]", savedDegrees());
        assertEquals("Bachelor's", text(open(), R.id.degree_value));
    }

    @Test
    public void aRefusedSaveShowsAToastAndStays() throws Exception {
        DiscoverFilterActivity activity = open();
        pick(activity, R.id.degree_row, "Doctorate");
        // The server dropped the degree since the screen fetched the list.
        mServer.discover.degrees.remove(4);
        activity.findViewById(R.id.done_menu_item).performClick();
        settle();
        // The refused save shows the save-failed toast and keeps the screen open, with the saved
        // filter unchanged.
        assertEquals(activity.getString(R.string.discover_filters_save_failed), ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());
        assertEquals("[\"bachelors\"]", savedDegrees());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void aDegreeLabelTheListLacksIsDropped() throws Exception {
        DiscoverFilterActivity activity = open();
        activity.findViewById(R.id.degree_row).performClick();
        ((SelectionDialog<SelectionItem>) ShadowDialog.getLatestDialog()).setSelectedItems(
                Arrays.asList(new SelectionItem("Astronaut", null), new SelectionItem("Master's", null)));
        pressButton();
        activity.findViewById(R.id.done_menu_item).performClick();
        settle();
        // Only labels found in the degree list are mapped to keys, so "Astronaut" is dropped and
        // only masters is sent.
        assertEquals("[\"masters\"]", savedDegrees());
    }
}
