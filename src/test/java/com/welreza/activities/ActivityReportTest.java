/*
 * Robolectric tests for the report screen: the first test starts a local BackendServer, points the
 * shared Bakery environment at it and opens real reports, reading the drawn texts, clicking
 * through, and checking tracked analytics and the profile screen it starts. The other tests skip
 * the network: bind parses component JSON through ActivityReport.GSON into a Container and binds
 * each component into a bare LinearLayout. The collect and find helpers walk the resulting view
 * trees depth first. The server must be stopped in finally because the environment is changed on a
 * process-wide instance.
 */
package com.welreza.activities;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.github.mikephil.charting.charts.LineChart;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.welreza.R;
import com.welreza.backend.BackendServer;
import com.welreza.bakery.Bakery;
import com.welreza.feature.profileview.BagelProfileViewActivity;
import com.welreza.model.reports.Component;
import com.welreza.model.reports.Container;
import com.welreza.models.Profile;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityReportTest {

    /**
     * Robolectric's application, used as the context for intents and for the layouts that bind
     * creates.
     */
    private final Application mApp = RuntimeEnvironment.getApplication();

    @Test
    public void opensTheReportDrawsEveryComponentAndItsTapsWork() throws Exception {
        // The server is started and its root URL set before any activity opens, so the report
        // fetch in open goes to it.
        BackendServer server = new BackendServer().start();
        Bakery.getInstance().getEnvironment().setServer(server.rootUrl());
        try {
            ActivityReport activity = open("activity");
            List<String> texts = new ArrayList<>();
            collect(activity.findViewById(R.id.report_cards), texts);
            // The list itself is the failure message, so a miss shows every text found; names such
            // as "BarChart" come from views that are not TextViews, which collect records by
            // class.
            assertTrue(texts.toString(), texts.containsAll(Arrays.asList("received", "BarChart", "Likes grow when you answer fast.",
                    "84%", "LineChart", "Who you talked to", "W1", "GridLayout", "TIPS", "Update your photos",
                    "You reply in 2 hours on average", "Photos", "FACEPILE", "Edit your profile")));
            assertTrue(activity.findViewById(R.id.report_component_photo_grid_row_image_view_left).isShown());

            // Purchase is clicked before "Edit your profile" because assertEquals on the list
            // needs exactly these two events in this order.
            activity.findViewById(R.id.textView_buy).performClick();
            find(activity.findViewById(R.id.report_cards), "Edit your profile").performClick();
            assertEquals(Arrays.asList("PURCHASE_CLICKED", "REPORT_ACTION_TAKEN {action_type=edit_profile}"),
                    Bakery.getInstance().getAnalyticsManager().getTrackedEvents());

            // The avatar is reached from the "W1" text: its parent, that parent's second child,
            // then that child's first child, so a change in the row's view nesting breaks this
            // path.
            View avatar = ((ViewGroup) ((ViewGroup) find(activity.findViewById(R.id.report_cards), "W1").getParent()).getChildAt(1)).getChildAt(0);
            avatar.performClick();
            Intent started = shadowOf(activity).getNextStartedActivity();
            assertEquals(BagelProfileViewActivity.class.getName(), started.getComponent().getClassName());
            assertEquals("Chef", ((Profile) started.getSerializableExtra("profile")).getOccupation());

            // A second report with id "missing" must end on the error view instead of cards.
            assertTrue(open("missing").findViewById(R.id.report_error).isShown());
        } finally {
            // Stopped in finally so the server is released even when an assertion above fails.
            server.stop();
        }
    }

    /**
     * Polls for up to 30 rounds, roughly 3 seconds, each sleeping 100 ms of real time so the fetch
     * can progress, then running 100 ms of the main looper so posted results are applied; it stops
     * once cards exist or the error view shows and returns the activity either way, leaving any
     * timeout for the caller's assertions to catch.
     */
    private ActivityReport open(String id) throws InterruptedException {
        Intent intent = new Intent(mApp, ActivityReport.class).putExtra("report_id", id);
        ActivityReport activity = Robolectric.buildActivity(ActivityReport.class, intent).setup().get();
        for (int i = 0; i < 30 && ((ViewGroup) activity.findViewById(R.id.report_cards)).getChildCount() == 0
                && !activity.findViewById(R.id.report_error).isShown(); i++) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }
        return activity;
    }

    /**
     * Pre-order walk: a TextView (including subclasses such as Button) adds its text, any other
     * view its class's simple name, so a LinearLayout holding a TextView "a" yields
     * ["LinearLayout", "a"].
     */
    private static void collect(View view, List<String> out) {
        out.add(view instanceof TextView ? ((TextView) view).getText().toString() : view.getClass().getSimpleName());
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            collect(((ViewGroup) view).getChildAt(i), out);
        }
    }

    /**
     * Returns the first TextView in pre-order whose text equals the given string exactly, or null
     * when none matches.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().equals(text)) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** Reads the components as the report screen does and binds them into one layout. */
    private LinearLayout bind(String components) {
        // Single quotes are turned into double quotes so the JSON can be written inside Java
        // strings, which also means a value cannot contain an apostrophe.
        Container container = ActivityReport.GSON.fromJson("{\"components\": [" + components.replace('\'', '"') + "]}", Container.class);
        LinearLayout layout = new LinearLayout(mApp);
        for (Component component : container.getComponents()) {
            // Each component gets its own params of MATCH_PARENT width (-1) and WRAP_CONTENT
            // height (-2).
            component.bindToViewGroup(layout, new LinearLayout.LayoutParams(-1, -2));
        }
        return layout;
    }

    @Test
    public void unknownComponentTypeIsReadAsNothing() {
        Container container = ActivityReport.GSON.fromJson(
                "{\"components\": [{\"type\": \"sparkline\"}, {\"type\": \"title\", \"text\": \"t\"}]}", Container.class);
        // The unknown "sparkline" type becomes a null entry rather than being removed, so the
        // known title stays at index 1.
        assertNull(container.getComponents().get(0));
        assertEquals(Component.Type.TITLE, container.getComponents().get(1).getType());
    }

    @Test
    public void tableCellsAreTextFacePilesFacePileGridsOrEmpty() {
        // One row with four cells: a string, a single facepile object, an array of facepiles with
        // one unknown type among them, and a number.
        LinearLayout table = bind("{'type': 'table', 'columns': [{'text': 'c'}], 'rows': [['a', {'type': 'facepile', 'bagel_id': 'b1'},"
                + " [{'type': 'facepile'}, {'type': 'nope'}, {'type': 'facepile'}], 3]]}");
        ViewGroup row = (ViewGroup) table.getChildAt(2);
        assertEquals("a", ((TextView) row.getChildAt(0)).getText().toString());
        assertTrue(((ViewGroup) row.getChildAt(1)).getChildAt(0).isClickable());
        // The grid keeps only the two facepiles, since the unknown "nope" entry adds nothing.
        assertEquals(2, ((GridLayout) row.getChildAt(2)).getChildCount());
        // The number cell becomes a plain View, and the exact class is compared so no subclass
        // passes.
        assertEquals(View.class, row.getChildAt(3).getClass());
    }

    @Test
    public void textListLevelsAndTintPrecedence() {
        LinearLayout list = bind("{'type': 'text_list', 'title': 'T', 'style': {'tint_color': '111111'}, 'entries': [{'title': 'A', 'entries': ["
                + "{'title': 'B', 'style': {'tint_color': '222222'}}, {'title': 'C', 'entries': [{'title': 'D'}]}]}]}");
        // Five views in order T, A, B, C, D; only the first four are checked below.
        assertEquals(5, list.getChildCount());
        // Six-digit tints are read as opaque (0xFF alpha); T and A take the list's 111111, B's own
        // 222222 wins over it, and C falls back to gray_dark.
        int[] colors = {0xFF111111, 0xFF111111, 0xFF222222, mApp.getColor(R.color.gray_dark)};
        int[] gravities = {Gravity.CENTER, Gravity.CENTER, Gravity.LEFT, Gravity.LEFT};
        for (int i = 0; i < 4; i++) {
            TextView item = (TextView) list.getChildAt(i);
            assertEquals("TABC".substring(i, i + 1), item.getText().toString());
            assertEquals(colors[i], item.getCurrentTextColor());
            // Only the horizontal gravity bits are compared: the title and first level are
            // centered, and deeper levels are left aligned.
            assertEquals(gravities[i] & Gravity.HORIZONTAL_GRAVITY_MASK, item.getGravity() & Gravity.HORIZONTAL_GRAVITY_MASK);
        }
    }

    @Test
    public void lineGraphKeepsGapsAtTheirXPositions() {
        // Values [1, null, 3] give two entries, and the null leaves a gap rather than shifting
        // later points left.
        LinearLayout graph = bind("{'type': 'line_graph', 'x_axis': ['a', 'b', 'c'], 'data': [{'label': 'l', 'values': [1, null, 3]}]}");
        LineChart chart = graph.findViewById(R.id.report_component_line_graph);
        ILineDataSet line = chart.getData().getDataSetByIndex(0);
        assertEquals(2, line.getEntryCount());
        // The second entry keeps x index 2, the position of 3 in the x axis, not index 1.
        assertEquals(2, line.getEntryForIndex(1).getXIndex());
        assertEquals(3f, line.getEntryForIndex(1).getVal(), 0);
        // No y axis settings: labels read as plain values.
        assertEquals("0.5", chart.getAxisLeft().getFormattedLabel(0.5f));
    }

    @Test
    public void footerWithoutStyleAndTwoFloatingTitlesBind() {
        // A footer with no style object, followed by two floating titles in a row, must bind
        // without failing.
        LinearLayout layout = bind("{'type': 'footer', 'text': 'F'}, {'type': 'floating_title', 'text': 'A'}, {'type': 'floating_title', 'text': 'B'}");
        List<String> texts = new ArrayList<>();
        collect(layout, texts);
        assertTrue(texts.toString(), texts.containsAll(Arrays.asList("F", "A", "B")));
    }

    @Test
    public void iconCollectionOddLastIconFillsItsRow() {
        LinearLayout icons = bind("{'type': 'icon_collection', 'icons': [{'text': '1'}, {'text': '2'}, {'text': '3'}]}");
        // Three icons make two rows: a pair, then the odd one alone.
        assertEquals(2, icons.getChildCount());
        // Each icon in a full row gets half the row's width through weight 0.5.
        assertEquals(0.5f, ((LinearLayout.LayoutParams) ((ViewGroup) icons.getChildAt(0)).getChildAt(1).getLayoutParams()).weight, 0);
        ViewGroup last = (ViewGroup) icons.getChildAt(1);
        assertEquals(1, last.getChildCount());
        // The lone last icon spans the full width instead of keeping half.
        assertEquals(ViewGroup.LayoutParams.MATCH_PARENT, last.getChildAt(0).getLayoutParams().width);
    }
}
