package com.welreza.models;

/**
 * One entry of the user's report list: the report's id and title.
 */
public class ReportSummary implements Model {
    /**
     * The field names are the JSON keys, so renaming them breaks parsing.
     */
    private String id;
    private String title;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }
}
