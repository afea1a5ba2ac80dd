/*
 * Hosts the screen for reporting a bagel. onCreate reads the bagel id and connection flag from the
 * launching intent and starts a ReportContract presenter, which calls back into the view methods
 * to show options, loading state, errors and success. Each option row hands its Resource to the
 * presenter, and on success the activity returns the bagel id to its caller and finishes.
 */
package com.welreza.feature.reportremove;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.view.MenuItem;
import android.view.View;
import android.widget.FrameLayout;

import com.welreza.R;
import com.welreza.base.BaseActivity;
import com.welreza.feature.common.LoadingDialog;
import com.welreza.helpers.ToastHelper;
import com.welreza.models.Resource;
import com.welreza.util.ColorParser;

import java.util.ArrayList;
import java.util.List;

public class ReportBagelActivity extends BaseActivity implements ReportContract.ReportView {

	FrameLayout container;
	ReportContract.ReportPresenter presenter;
	ReportOptionsView reportOptionsView;
	MenuItem reportMenuItem;
	Dialog progressDialog;
	/**
	 * Comes from the required "bagel_id" extra and is sent back in the result intent when the
	 * report succeeds.
	 */
	private String bagelId;
	/**
	 * Stays null unless the intent carries a "source" string; it is passed to the presenter on
	 * success.
	 */
	private String source;

	@Override
	public void setPresenter(Object presenter) {
		attachPresenter((ReportContract.ReportPresenter) presenter);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.container = findViewById(R.id.frame_container);

		// Both extras are required, so a launch missing either one fails at once instead of
		// reporting with no id.
		if (!getIntent().hasExtra("is_connected")) {
			throw new IllegalArgumentException("Activity must be launched with intent specifying connection status.");
		}
		if (!getIntent().hasExtra("bagel_id")) {
			throw new IllegalArgumentException("Activity must be launched with a bagel id.");
		}
		if (getIntent().getStringExtra("source") != null) {
			source = getIntent().getStringExtra("source");
		}

		boolean isConnected = getIntent().getBooleanExtra("is_connected", false);

		bagelId = getIntent().getStringExtra("bagel_id");
		// A presenter attached earlier through setPresenter or attachPresenter is kept; only
		// otherwise is one built here.
		if (presenter == null) {
			this.presenter = createPresenter(isConnected, bagelId);
		}
		presenter.start();
	}

	public ReportBagelPresenter createPresenter(boolean isConnected, String bagelId) {
		return new ReportBagelPresenter(this, getRequestManager(), isConnected, bagelId, getAnalyticsManager());
	}

	@Override
	public void onDestroy() {
		ColorParser.dismissDialog(progressDialog);

		super.onDestroy();
	}

	@Override
	public void showReportOptions(List<Resource> options) {
		// Clearing first means a second call replaces the option list rather than stacking another
		// one below it.
		this.container.removeAllViews();
		getToolbar().setTitle(R.string.report_this_bagel);

		// Parallel lists built from the same Resource, so the text at index i belongs with the
		// listener at index i.
		List<String> optionsText = new ArrayList<>();
		List<View.OnClickListener> listeners = new ArrayList<>();

		for (final Resource resource : options) {
			optionsText.add(resource.getValue());
			listeners.add(v -> presenter.onReportOptionSelected(resource));
		}

		reportOptionsView = new ReportOptionsView(this, optionsText, listeners);

		this.container.addView(reportOptionsView);
	}

	@Override
	public void showLoading() {
		// Each call builds a new dialog and overwrites the field, so hideLoading and onDestroy
		// only reach the latest one.
		progressDialog = new LoadingDialog(this);
		progressDialog.show();
	}

	@Override
	public void hideLoading() {
		ColorParser.dismissDialog(progressDialog);
	}

	@Override
	public void disableReportMenu() {
		if (reportMenuItem != null) {
			reportMenuItem.setEnabled(false);
		}
	}

	@Override
	public void onReportSucceeded() {
		presenter.onReportSubmitted(source);

		// The caller receives result code 50 with the bagel id and a was_reported flag of true.
		Intent successIntent = new Intent();
		successIntent.putExtra("bagel_id", bagelId);
		successIntent.putExtra("was_reported", true);
		setResult(50, successIntent);
		finish();
	}

	@Override
	public void showReportError() {
		ToastHelper.showErrorToast(this, R.string.report_bagel_failed);
	}

	public void attachPresenter(ReportContract.ReportPresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public boolean showsCloseButton() {
		return false;
	}

	@Override
	protected Fragment createFragment() {
		return null;
	}

	@Override
	protected String getTitleText() {
		return null;
	}

	@Override
	public int getTitleRes() {
		return R.string.report_this_bagel;
	}

	@Override
	public int getLayoutRes() {
		return R.layout.activity_blank_frame_with_toolbar;
	}

}
