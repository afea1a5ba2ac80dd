/*
 * Table component: a list of TableColumn definitions and rows, each row an ArrayList of untyped
 * cells.
 */
package com.welreza.reports;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class Table extends Component {
    @SerializedName("columns")
    private List<TableColumn> mColumns;

    @SerializedName("rows")
    private List<ArrayList<Object>> mRows;

    /**
     * Stores the given list reference as is, with no copy.
     */
    public void setRows(List<ArrayList<Object>> rows) {
        mRows = rows;
    }
}
