/*
 * Sets out the report screen as a view that lists reasons and shows progress, success or error,
 * and a presenter that loads, submits and tracks reports.
 */
package com.welreza.feature.reportremove;

import com.welreza.models.Resource;

import java.util.List;

public interface ReportContract {

    interface ReportView {
        void showReportOptions(List<Resource> options);

        void showLoading();

        void hideLoading();

        void disableReportMenu();

        void onReportSucceeded();

        void showReportError();
    }

    interface ReportPresenter {
        void start();

        void onReportOptionSelected(Resource option);

        void onReportSubmitted(String source);
    }
}
