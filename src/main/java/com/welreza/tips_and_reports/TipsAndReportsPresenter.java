/*
 * Acts as a lifecycle component for the tips and reports screen. On ON_CREATE it takes the
 * lifecycle owner as its navigator and fetches the reports off the main thread; on ON_DESTROY it
 * cancels that fetch. When the reports arrive they go into the inner Model, any report whose id
 * equals the preset id becomes the selected one, and the Model pushes itself through its
 * BehaviorSubject so views redraw. The Model also receives row taps and forwards them to the
 * navigator, so taps work only after ON_CREATE has set it, and setReportId takes effect only if it
 * is called before the answer arrives.
 */
package com.welreza.tips_and_reports;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.welreza.bakery.ApiClient;
import com.welreza.components.Component;
import com.welreza.enums.EventType;
import com.welreza.enums.HttpMethod;
import com.welreza.models.ReportSummary;
import com.welreza.models.responses.ResponseReportsGet;
import com.welreza.util.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import io.reactivex.Observable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subjects.BehaviorSubject;

/**
 * Loads the user's reports when the screen is created and turns the rows' taps into navigation.
 * The screen that owns the lifecycle is the navigator.
 */
public class TipsAndReportsPresenter implements Component {

    private static final String TAG = "TipsAndReports";

    /**
     * One Model per presenter; the renderer and the list component both read this same instance.
     */
    private final Model mModel = new Model();
    /**
     * Id of the report to mark selected once the reports load; null marks none.
     */
    private String mReportId;
    private TipsAndReportsNavigator mNavigator;
    private Disposable mLoading;

    public void setReportId(String reportId) {
        mReportId = reportId;
    }

    public Model getModel() {
        return mModel;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_CREATE) {
            // The lifecycle owner must implement TipsAndReportsNavigator, or this cast throws
            // ClassCastException.
            mNavigator = (TipsAndReportsNavigator) source;
            // A failed fetch is only logged, and the model keeps its empty list.
            mLoading = Single.fromCallable(() -> (ResponseReportsGet) ApiClient.request(ApiClient.baseUrl + "reports",
                            HttpMethod.GET, null, ResponseReportsGet.class, true))
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::onReportsLoaded,
                            error -> Logger.error(TAG, "reports not loaded: " + error));
        } else if (event == Lifecycle.Event.ON_DESTROY && mLoading != null) {
            mLoading.dispose();
        }
    }

    private void onReportsLoaded(ResponseReportsGet response) {
        // A null list is stored as an empty list, so getReports never returns null.
        mModel.mReports = response.getReports() == null ? new ArrayList<>() : response.getReports();
        // Every report is checked, so if several share the id, the last one becomes selected.
        for (ReportSummary report : mModel.mReports) {
            if (report.getId().equals(mReportId)) {
                mModel.mSelectedReport = report;
            }
        }
        // The change is pushed only after both the list and the selection are set, so subscribers
        // see them together.
        mModel.mChanges.onNext(mModel);
    }

    /**
     * What the screen shows: the reports and the selected one; the rows' taps come back through it.
     */
    public class Model {
        /**
         * Empty until the first answer arrives.
         */
        private List<ReportSummary> mReports = Collections.emptyList();
        private ReportSummary mSelectedReport;
        /**
         * Created holding the model itself, so each new subscriber gets the current state at once,
         * even before any load.
         */
        private final BehaviorSubject<Model> mChanges = BehaviorSubject.createDefault(this);

        public List<ReportSummary> getReports() {
            return mReports;
        }

        public ReportSummary getSelectedReport() {
            return mSelectedReport;
        }

        public Observable<Model> changes() {
            return mChanges;
        }

        /**
         * The selection changes and is announced before navigation, so the tapped row is
         * highlighted.
         */
        public void onReportClicked(ReportSummary report) {
            mSelectedReport = report;
            mChanges.onNext(this);
            mNavigator.trackEvent(EventType.LOADING_REPORT_START);
            mNavigator.openSelectedReport();
        }

        public void onPhotoLabReportClicked() {
            mNavigator.trackEvent(EventType.LOADING_REPORT_START);
            mNavigator.openPhotoLabReport();
        }

        public void onTipsClicked() {
            mNavigator.openTips();
        }
    }
}
