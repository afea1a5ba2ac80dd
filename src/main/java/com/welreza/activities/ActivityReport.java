/*
 * Loads one report and draws it: the title, the header, then one inflated card per Card, each
 * holding its header, main and footer containers as vertical LinearLayouts of components. Loading
 * runs on an io thread, which fetches the report as raw JSON, refreshes bagels and prices, and
 * then parses it with a Gson that sends every Component through ComponentDeserializer. That
 * deserializer picks the subclass from the type field and rebuilds table rows. The result goes to
 * showReport on the main thread, a failure goes to showError, and onDestroy disposes the
 * subscription.
 */
package com.welreza.activities;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.welreza.R;
import com.welreza.bakery.ApiClient;
import com.welreza.bakery.Bakery;
import com.welreza.enums.HttpMethod;
import com.welreza.model.reports.Card;
import com.welreza.model.reports.Component;
import com.welreza.model.reports.Container;
import com.welreza.model.reports.Report;
import com.welreza.model.reports.Table;
import com.welreza.util.ColorParser;
import com.welreza.util.Logger;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.ArrayList;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows one report: fetches it by the id in the "report_id" extra and draws its header and cards.
 */
public class ActivityReport extends AppCompatActivity {

    public static final String EXTRA_REPORT_ID = "report_id";
    private static final String TAG = "#Report";

    /**
     * Shared report parser; because the deserializer is registered for Component, every Component
     * field or list element goes through it, nested ones included.
     */
    static final Gson GSON = new GsonBuilder()
            .registerTypeAdapter(Component.class, new ComponentDeserializer())
            .create();

    private Disposable mDisposable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);
        final String reportId = getIntent().getStringExtra(EXTRA_REPORT_ID);
        // Loading blocks, so it runs on the io scheduler; showReport and showError run on the main
        // thread because both touch views.
        mDisposable = Single.fromCallable(() -> loadReport(reportId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::showReport, this::showError);
    }

    @Override
    protected void onDestroy() {
        mDisposable.dispose();
        super.onDestroy();
    }

    /**
     * Fetches the report, and the bagels and prices that its face piles and buy button look up.
     */
    private static Report loadReport(String reportId) throws IOException {
        // An IOException here, or from either refresh below, fails the whole Single, so showError
        // runs and no part of the report is drawn.
        JsonElement json = (JsonElement) ApiClient.request(ApiClient.baseUrl + "reports/" + reportId,
                HttpMethod.GET, null, JsonElement.class, true);
        Bakery.getInstance().getBagelManager().refreshBagels();
        Bakery.getInstance().getPurchaseManager().refreshPrices();
        // Parsing comes after both refreshes, so a failed refresh stops the load before any
        // components are built.
        return GSON.fromJson(json, Report.class);
    }

    private void showReport(Report report) {
        setTitle(report.getTitle());
        LinearLayout header = findViewById(R.id.report_header);
        // The header area becomes visible even when the report has no header, in which case it
        // stays empty.
        header.setVisibility(View.VISIBLE);
        if (report.getHeader() != null) {
            // The report's store item id is set on the header before bindToViewGroup, so it is in
            // place when the header builds its views.
            report.getHeader().setStoreItemId(report.getStoreItemId());
            report.getHeader().bindToViewGroup(header, newParams());
        }
        LinearLayout cards = findViewById(R.id.report_cards);
        // Without cards, only the title and the header are drawn.
        if (report.getCards() == null) {
            return;
        }
        for (Card card : report.getCards()) {
            LinearLayout cardView = (LinearLayout) getLayoutInflater().inflate(R.layout.report_card, cards, false);
            // Sections are added in this order, header, main, footer, and a missing section adds
            // nothing.
            bindContainer(cardView, card.getHeader());
            bindContainer(cardView, card.getMain());
            bindContainer(cardView, card.getFooter());
            cards.addView(cardView);
        }
    }

    private void bindContainer(LinearLayout cardView, Container container) {
        if (container == null || container.getComponents() == null) {
            return;
        }
        // Each container gets its own vertical layout, so its background colour covers only its
        // own components.
        LinearLayout containerView = new LinearLayout(this);
        containerView.setOrientation(LinearLayout.VERTICAL);
        if (container.getStyle() != null && container.getStyle().getBackgroundColor() != null) {
            containerView.setBackgroundColor(ColorParser.parse(container.getStyle().getBackgroundColor()));
        }
        for (Component component : container.getComponents()) {
            // A component of a type the app doesn't know was read as null
            if (component != null) {
                component.bindToViewGroup(containerView, newParams());
            }
        }
        // The container view is added even when every component was null, as an empty layout.
        cardView.addView(containerView, newParams());
    }

    /**
     * Returns a new object on every call, full width and as tall as its content, so no two views
     * share one params instance.
     */
    private static LinearLayout.LayoutParams newParams() {
        return new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
    }

    private void showError(Throwable error) {
        Logger.error(TAG, "report not loaded: " + error);
        // Only the error view is made visible; anything already set on the screen is left as it
        // is.
        TextView errorView = findViewById(R.id.report_error);
        errorView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads a component as the class its "type" names; an unknown type is read as null. A table's
     * cells are read as face piles where they are objects, and as lists of them where they are
     * arrays.
     */
    static class ComponentDeserializer implements JsonDeserializer<Component> {

        @Override
        public Component deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) {
            // A missing or JSON-null type is passed to getType as null. A null class from it means
            // the type is not known here. A component that is not a JSON object makes
            // getAsJsonObject throw.
            JsonElement type = json.getAsJsonObject().get("type");
            Class<?> componentClass = Component.Type.getType(type == null || type.isJsonNull() ? null : type.getAsString())
                    .getClassToDeserializeTo();
            if (componentClass == null) {
                Logger.log(TAG, "skipped a component of unknown type " + type);
                return null;
            }
            // The concrete subclass is not registered with Gson, so it is read by Gson's own
            // reflection and does not come back into this deserializer; nested Component fields
            // still do.
            Component component = context.deserialize(json, componentClass);
            JsonElement rows = json.getAsJsonObject().get("rows");
            // Rows are rebuilt from the raw JSON because their cells mix types; each row must
            // itself be an array, or getAsJsonArray throws.
            if (component instanceof Table && rows != null && rows.isJsonArray()) {
                ArrayList<ArrayList<Object>> cells = new ArrayList<>();
                for (JsonElement row : rows.getAsJsonArray()) {
                    // Top-level rows are read with facePiles false, so a cell of unknown type
                    // stays as null and keeps its column position.
                    cells.add(readCells(row.getAsJsonArray(), false, context));
                }
                ((Table) component).setRows(new ArrayList<>(cells));
            }
            return component;
        }

        /**
         * A row keeps an unreadable cell in its place; a list of face piles leaves it out.
         */
        private static ArrayList<Object> readCells(JsonArray array, boolean facePiles, JsonDeserializationContext context) {
            ArrayList<Object> cells = new ArrayList<>();
            // For a row [ {known}, [ {known}, {unknown} ], 3 ], the cells become a Component, a
            // one-element list (the unknown entry is dropped), and 3 read by Gson as a Double.
            for (JsonElement cell : array) {
                if (cell.isJsonObject()) {
                    Component component = context.deserialize(cell, Component.class);
                    if (component != null || !facePiles) {
                        cells.add(component);
                    }
                } else if (cell.isJsonArray()) {
                    // Nested arrays at any depth are read as face pile lists, since the recursion
                    // always passes true.
                    cells.add(readCells(cell.getAsJsonArray(), true, context));
                } else {
                    // Strings, numbers, booleans and JSON null land here and become plain Java
                    // values, or null for JSON null.
                    cells.add(context.deserialize(cell, Object.class));
                }
            }
            return cells;
        }
    }
}
