package com.welreza.tips_and_reports.main_component;

import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.welreza.R;
import com.welreza.tips_and_reports.TipsAndReportsPresenter;

/**
 * Makes the tips and reports list for the presenter's model; the caller adds its view to the parent.
 */
public class TipsAndReportsMainRenderer {

    private final TipsAndReportsPresenter.Model mModel;

    public TipsAndReportsMainRenderer(TipsAndReportsPresenter.Model model) {
        mModel = model;
    }

    public TipsAndReportsMainComponent create(ViewGroup parent) {
        // The layout's root must be a TipsAndReportsView. attachToRoot is false, so adding the
        // view is left to the caller.
        TipsAndReportsView view = (TipsAndReportsView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.tips_and_reports_main, parent, false);
        return new TipsAndReportsMainComponent(view, mModel);
    }
}
