package com.welreza.dialogs;

/**
 * One choice of a {@link SelectionDialog}: the label shown and the value it stands for, if any.
 */
public class SelectionItem {

    /**
     * Without an equals override, two items with the same label and value are different choices in
     * a SelectionDialog.
     */
    private final String mLabel;
    private final String mValue;

    public SelectionItem(String label, String value) {
        mLabel = label;
        mValue = value;
    }

    public String getLabel() {
        return mLabel;
    }

    public String getValue() {
        return mValue;
    }
}
