/*
 * Hosts the tips and reports screen and acts as its navigator. The base activity gets a presenter,
 * seeded with the "report_id" extra from the launching intent, and a main view component rendered
 * from that presenter's model. Navigation callbacks read the selected report from the same model
 * to start the matching activity, open the photo lab report, or open tips. Opening either report
 * tags the intent with source "tips & reports" and tracks LOADING_REPORT_FINISH. Screen analytics
 * are sent on every resume.
 */
package com.welreza.tips_and_reports;

import android.content.Intent;
import android.view.ViewGroup;

import com.welreza.R;
import com.welreza.activities.ActivityPhotoLabReport;
import com.welreza.bakery.Bakery;
import com.welreza.bakery.EventTracker;
import com.welreza.base.BaseComponentActivity;
import com.welreza.components.Component;
import com.welreza.components.ViewComponent;
import com.welreza.enums.EventType;
import com.welreza.feature.tips.TipsActivity;
import com.welreza.tips_and_reports.main_component.TipsAndReportsMainComponent;
import com.welreza.tips_and_reports.main_component.TipsAndReportsMainRenderer;
import com.welreza.util.ActivityLauncher;
import com.welreza.util.ActivityResolver;

public class TipsAndReportsComponentActivity extends BaseComponentActivity implements TipsAndReportsNavigator {

    @Override
    protected ViewComponent createViewComponent(ViewGroup parent) {
        return createMainComponent(parent);
    }

    @Override
    protected Component createComponent() {
        return createPresenter();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Because this is in onResume, the "Reports" screen is tracked again each time the user
        // comes back to it.
        Bakery.getInstance().getAnalyticsManager().trackScreen("Reports");
    }

    protected TipsAndReportsPresenter createPresenter() {
        TipsAndReportsPresenter presenter = new TipsAndReportsPresenter();
        // The report id may be null when the screen is opened without that extra.
        presenter.setReportId(getIntent().getStringExtra("report_id"));
        return presenter;
    }

    protected TipsAndReportsMainComponent createMainComponent(ViewGroup parent) {
        // Relies on createComponent having already set the presenter, since its model is handed to
        // the renderer.
        return new TipsAndReportsMainRenderer(getPresenter().getModel()).create(parent);
    }

    @Override
    public void trackEvent(EventType event) {
        EventTracker.track(event);
    }

    @Override
    public void openSelectedReport() {
        // ActivityResolver picks the activity class from the selected report, so different report
        // types open different screens.
        final Intent intent = new Intent(this,
                ActivityResolver.getActivityClass(getPresenter().getModel().getSelectedReport()));

        intent.putExtra("report_id", getPresenter().getModel().getSelectedReport().getId());
        intent.putExtra("source", "tips & reports");
        startActivity(intent);
        EventTracker.track(EventType.LOADING_REPORT_FINISH);
    }

    @Override
    public void openPhotoLabReport() {
        final Intent intent = new Intent(this, ActivityPhotoLabReport.class);
        intent.putExtra("source", "tips & reports");
        // The photo lab report goes through ActivityLauncher, unlike the selected report, which
        // calls startActivity directly.
        ActivityLauncher.launch(this, intent);
        EventTracker.track(EventType.LOADING_REPORT_FINISH);
    }

    @Override
    public void openTips() {
        startActivity(new Intent(this, TipsActivity.class));
    }

    /**
     * Casts the inherited component, which holds the presenter only because createComponent
     * returns createPresenter.
     */
    TipsAndReportsPresenter getPresenter() {
        return (TipsAndReportsPresenter) component;
    }

    @Override
    protected int getTitleResId() {
        return R.string.tips_and_reports;
    }

    @Override
    protected String getScreenName() {
        return "tips_and_reports";
    }
}
