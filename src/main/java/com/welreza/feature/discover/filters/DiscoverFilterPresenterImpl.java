/*
 * start copies the manager's filters into mFilters, which the setters edit and the view shows.
 * resetFilters swaps in fresh defaults instead. saveFilters writes the current copy on the io
 * scheduler and reports back on the main thread. stop disposes a pending save so its callbacks do
 * not reach a stopped screen. start must run before any setter, because mFilters is null until
 * then.
 */
package com.welreza.feature.discover.filters;

import android.app.Activity;

import com.welreza.R;
import com.welreza.bakery.DiscoverManager;
import com.welreza.bakery.SettingsManager;
import com.welreza.feature.discover.DiscoverFilterPresenter;
import com.welreza.feature.discover.DiscoverFilterView;

import java.util.List;

import io.reactivex.Completable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Edits a copy of the saved filters, so that leaving without saving changes nothing, and saves it
 * off the main thread.
 */
public class DiscoverFilterPresenterImpl implements DiscoverFilterPresenter {

	private final DiscoverManager mDiscoverManager;
	private final SettingsManager mSettingsManager;
	private final DiscoverFilterView mView;
	private FilterSettings mFilters;
	private Disposable mSave;

	public DiscoverFilterPresenterImpl(DiscoverManager discoverManager, SettingsManager settingsManager,
									   DiscoverFilterView view) {
		mDiscoverManager = discoverManager;
		mSettingsManager = settingsManager;
		mView = view;
	}

	@Override
	public void start() {
		mFilters = new FilterSettings(mDiscoverManager.getFilters());
		mView.showFilterView(mFilters, false);
	}

	@Override
	public void stop() {
		// mSave is null until the first save.
		if (mSave != null) {
			mSave.dispose();
		}
	}

	@Override
	public void resetFilters() {
		mFilters = new FilterSettings();
		// Passing true makes the view redraw the defaults.
		mView.showFilterView(mFilters, true);
	}

	@Override
	public void saveFilters() {
		mView.showLoadingDialog();
		// Capturing the instance keeps a later reset from changing what this save writes.
		FilterSettings filters = mFilters;
		mSave = Completable.fromAction(() -> mDiscoverManager.saveFilters(filters))
				.subscribeOn(Schedulers.io())
				.observeOn(AndroidSchedulers.mainThread())
				.subscribe(() -> {
					mView.hideLoadingDialog();
					mView.setResultAndFinish(Activity.RESULT_OK);
				}, error -> {
					mView.hideLoadingDialog();
					// On failure the screen stays open with the edits kept, so the user can save
					// again.
					mView.showToast(R.string.discover_filters_save_failed);
				});
	}

	@Override
	public void setDegrees(List<String> degrees) {
		mFilters.setDegrees(degrees);
	}

	@Override
	public void setEthnicities(List<String> ethnicities) {
		mFilters.setEthnicities(ethnicities);
	}

	@Override
	public void onDegreesClicked() {
		mView.showDegreePicker();
	}

	@Override
	public void onEthnicitiesClicked() {
		mView.showEthnicityPicker();
	}
}
