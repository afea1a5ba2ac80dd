/*
 * Loads the report reasons once at start and sends one chosen reason for a single bagel. Both
 * requests run on the IO scheduler and deliver to the main thread, where the view gets loading,
 * success and error calls. Analytics are tracked by a separate call, not by the request.
 */
package com.welreza.feature.reportremove;

import com.welreza.bakery.AnalyticsManager;
import com.welreza.bakery.RequestManager;
import com.welreza.models.Resource;
import com.welreza.models.enums.ResourceType;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

/**
 * Shows the server's report reasons and sends the one the user picks. Network work runs off the main
 * thread and answers on it.
 */
public class ReportBagelPresenter implements ReportContract.ReportPresenter {

    private final ReportContract.ReportView mView;
    private final RequestManager mRequestManager;
    /**
     * Not read here; it is passed on with every report request.
     */
    private final boolean mIsConnected;
    private final String mBagelId;
    private final AnalyticsManager mAnalyticsManager;

    public ReportBagelPresenter(ReportContract.ReportView view, RequestManager requestManager, boolean isConnected,
                                String bagelId, AnalyticsManager analyticsManager) {
        mView = view;
        mRequestManager = requestManager;
        mIsConnected = isConnected;
        mBagelId = bagelId;
        mAnalyticsManager = analyticsManager;
    }

    @Override
    public void start() {
        // Fetches the reasons on every start(), and a failed fetch shows the same error as a
        // failed report.
        Single.fromCallable(() -> mRequestManager.getResources(ResourceType.REPORT_REASONS))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(mView::showReportOptions, error -> mView.showReportError());
    }

    @Override
    public void onReportOptionSelected(Resource option) {
        // The menu is disabled before the request goes out, so the view can block a second pick
        // while this one is pending.
        mView.disableReportMenu();
        mView.showLoading();
        // Only the option's key goes to the server, not its display text.
        Completable.fromAction(() -> mRequestManager.reportBagel(mBagelId, option.getKey(), mIsConnected))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(() -> {
                    mView.hideLoading();
                    mView.onReportSucceeded();
                }, error -> {
                    // Loading is hidden on both outcomes, so the spinner never stays up after the
                    // request ends.
                    mView.hideLoading();
                    mView.showReportError();
                });
    }

    @Override
    public void onReportSubmitted(String source) {
        // Only records the event; it does not send anything to the server.
        mAnalyticsManager.trackEvent("Bagel Reported: " + source);
    }
}
