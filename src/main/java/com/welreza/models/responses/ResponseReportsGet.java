/*
 * Server response holding the user's report list, with its success check inherited from
 * ResponseGeneric.
 */
package com.welreza.models.responses;

import com.welreza.models.ReportSummary;

import java.util.List;

public class ResponseReportsGet extends ResponseGeneric {
    private List<ReportSummary> reports;

    public List<ReportSummary> getReports() {
        return reports;
    }
}
