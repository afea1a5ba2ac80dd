/*
 * Runs the discover filter screen. onCreate builds a presenter over the discover and settings
 * managers, and a FilterPanel seeded with the stored filters, the degree resources and the
 * profile's metric flag; it then starts the presenter and adds reset and done items to the
 * toolbar. The presenter calls back through the view methods to show the panel, the loading dialog
 * and toasts, or to close the screen. The degree and ethnicity pickers turn what the user picks
 * into keys or API values, pass them to the presenter and refresh that part of the panel.
 */
package com.welreza.feature.discover.filters;

import android.app.Dialog;
import android.os.Bundle;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.welreza.R;
import com.welreza.bakery.Bakery;
import com.welreza.base.BaseActivity;
import com.welreza.cmb_views.ClickEvent;
import com.welreza.cmb_views.CmbLinearLayout;
import com.welreza.dialogs.SelectionDialog;
import com.welreza.dialogs.SelectionItem;
import com.welreza.feature.discover.DiscoverFilterPresenter;
import com.welreza.feature.discover.DiscoverFilterView;
import com.welreza.feature.common.LoadingDialog;
import com.welreza.models.Resource;
import com.welreza.models.enums.ResourceType;
import com.welreza.helpers.ToastHelper;
import com.welreza.util.DialogUtils;
import com.uber.autodispose.AutoDispose;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import io.reactivex.android.schedulers.AndroidSchedulers;

public class DiscoverFilterActivity extends BaseActivity implements DiscoverFilterView {

	private DiscoverFilterPresenter presenter;

	private CmbLinearLayout resetMenuItem;
	private CmbLinearLayout doneMenuItem;

	FrameLayout container;
	FilterPanel filterPanel;
	Dialog loadingDialog;

	/**
	 * Maps each degree's display label to its resource key. The degree dialog reports labels only,
	 * so applyDegreeSelection needs this map to recover keys. If two degrees share a label, the
	 * later key wins.
	 */
	HashMap<String, String> degreeValueToKey;

	/**
	 * Stays null until showDegreePicker first runs. onStart only re-subscribes when it is
	 * non-null.
	 */
	@Nullable
	private SelectionDialog<SelectionItem> degreeDialog;

	@Nullable
	private SelectionDialog<SelectionItem> ethnicityDialog;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		container = findViewById(R.id.frame_container);
		degreeValueToKey = new HashMap<>();
		// Built before the FilterPanel because the panel takes the presenter.
		presenter = new DiscoverFilterPresenterImpl(getDiscoverManager(), getSettingsManager(), this);

		// Children
		List<Resource> degrees = getResourceManager().getResourcesOfType(ResourceType.DISCOVER_DEGREES);
		filterPanel = new FilterPanel(this, getProfileManager().getProfile().isHeightUnitMetric(), getDiscoverManager().getFilters(), presenter, degrees, Bakery.getInstance().getFeatureManager());

		// Start
		presenter.start();
		// Creates resetMenuItem and doneMenuItem. onStart dereferences them whenever the toolbar
		// is non-null, so this must run in onCreate.
		setupToolbar();
	}

	@Override
	protected void onStart() {
		super.onStart();

		if (toolbar != null) {
			// AutoDispose scoped to this activity ends these subscriptions at the matching
			// lifecycle event, so they are made again on every onStart rather than once in
			// onCreate.
			toolbar.backClicks().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(this)).subscribe(this::handleBack);
			resetMenuItem.clicks().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(this)).subscribe(this::handleReset);
			doneMenuItem.clicks().observeOn(AndroidSchedulers.mainThread()).as(AutoDispose.autoDisposable(this)).subscribe(this::handleSave);
		}

		// A dialog created before the activity was stopped has lost its subscription; re-observing
		// lets a later selection still reach the presenter.
		if (degreeDialog != null) {
			observeDegreeSelection();
		}

		if (ethnicityDialog != null) {
			observeEthnicitySelection();
		}
	}

	private void handleBack(ClickEvent event) throws Exception {
		onBackPressed();
	}

	private void handleReset(ClickEvent event) throws Exception {
		presenter.resetFilters();
	}

	private void handleSave(ClickEvent saveEvent) throws Exception {
		presenter.saveFilters();
	}

	@Override
	public void onDestroy() {
		// Dismissed before the activity goes away, so the dialog window does not outlive it.
		DialogUtils.dismiss(loadingDialog);
		presenter.stop();
		super.onDestroy();
	}

	// ========== Interface ==========

	@Override protected Fragment createFragment() { return null; }
	@Override protected String getFragmentTag() { return null; }
	@Override public boolean hasFragment() { return false; }
	@Override public int getTitleRes() { return R.string.discover_filters_title; }
	@Override public int getLayoutRes() { return R.layout.activity_blank_frame_with_toolbar; }

	// ========== Interface Implementation ==========

	@Override
	public void showFilterView(FilterSettings filters, boolean forceRefresh) {
		// Clearing first lets a repeated call re-add the same panel; adding a view that still has
		// a parent throws.
		container.removeAllViews();
		container.addView(filterPanel);
		filterPanel.bind(filters, forceRefresh);
	}

	@Override
	public void showLoadingDialog() {
		// Each call makes a new dialog and overwrites the field, so hideLoadingDialog reaches only
		// the latest one.
		loadingDialog = new LoadingDialog(this);
		loadingDialog.show();
	}

	@Override
	public void hideLoadingDialog() {
		DialogUtils.dismiss(loadingDialog);
	}

	@Override
	public void closeScreen() {
		finish();
	}

	@Override
	public void setResultAndFinish(int result) {
		setResult(result);
		finish();
	}

	@Override
	public void showToast(int stringResourceId) {
		ToastHelper.show(this, stringResourceId);
	}

	// ========== Degree and Ethnicity Dialog methods ==========

	@Override
	public void showDegreePicker() {
		List<Resource> degrees = getResourceManager().getResourcesOfType(ResourceType.DISCOVER_DEGREES);
		FilterSettings filters = getDiscoverManager().getFilters();
		List<String> degreeKeys = new ArrayList<>();
		String[] choices = new String[degrees.size()];
		for (int i = 0; i < degrees.size(); i++) {
			degreeKeys.add(degrees.get(i).getKey());
			choices[i] = degrees.get(i).getValue();
		}
		// A null stored list counts as nothing selected.
		List<String> preselected = filters.getDegrees() == null ? new ArrayList<>() : filters.getDegrees();
		List<SelectionItem> items = new ArrayList<>(degrees.size());
		List<SelectionItem> preselectedDegrees = new ArrayList<>(preselected.size());

		for (Resource degree: degrees) {
			// The item carries only the label, with a null value, which is why labels are mapped
			// back to keys below.
			SelectionItem choice = new SelectionItem(degree.getValue(), null);

			if (preselected.contains(degree.getKey())) {
				preselectedDegrees.add(choice);
			}

			items.add(choice);
			degreeValueToKey.put(degree.getValue(), degree.getKey());
		}

		degreeDialog = new SelectionDialog<>(
				this,
				getString(R.string.degree_picker_title),
				null,
				getString(R.string.done_dls),
				new DegreePickerListener(this),
				items
		);
		degreeDialog.setSelectedItems(preselectedDegrees);
		// Subscribing before show means the first selection is not missed.
		observeDegreeSelection();
		degreeDialog.show();
	}

	private void observeDegreeSelection() {
		degreeDialog
				.selections()
				.map(DiscoverFilterActivity::extractDegreeValues)
				.observeOn(AndroidSchedulers.mainThread())
				.as(AutoDispose.autoDisposable(this))
				.subscribe(degrees -> applyDegreeSelection(degrees));
	}

	/**
	 * Returns display labels, not keys; applyDegreeSelection converts them.
	 */
	private static List<String> extractDegreeValues(List<SelectionItem> degrees) throws Exception {
		List<String> ret = new ArrayList<>(degrees.size());
		for (SelectionItem item: degrees) {
			ret.add(item.getLabel());
		}
		return ret;
	}

	private void applyDegreeSelection(List<String> degreeNames) throws Exception {
		List<String> degreeKeys = new ArrayList<>();
		for (String name: degreeNames) {
			// Labels missing from the map are dropped silently. For example, the picks "A" and "X"
			// with only "A" mapped give one key.
			if (degreeValueToKey.containsKey(name)) {
				degreeKeys.add(degreeValueToKey.get(name));
			}
		}

		DialogUtils.dismiss(degreeDialog);
		presenter.setDegrees(degreeKeys);
		// Runs after setDegrees, so the panel redraws after the presenter has received the new
		// keys.
		filterPanel.refreshDegrees();
	}

	@Override
	public void showEthnicityPicker() {
		// These are parallel arrays: choices[i] is shown and values[i] is stored. The loop walks
		// choices, so the API array must be at least as long.
		String[] choices = getResources().getStringArray(R.array.ethnicity);
		String[] values = getResources().getStringArray(R.array.ethnicity_api);
		FilterSettings filters = getDiscoverManager().getFilters();
		List<String> preselected = filters.getEthnicities() == null ? new ArrayList<>() : filters.getEthnicities();
		List<SelectionItem> items = new ArrayList<>(choices.length);
		List<SelectionItem> preselectedChoices = new ArrayList<>(preselected.size());

		for (int i = 0; i < choices.length; i++) {
			SelectionItem choice = new SelectionItem(choices[i], values[i]);

			// Preselection compares stored API values, not display labels.
			if (preselected.contains(values[i])) {
				preselectedChoices.add(choice);
			}

			items.add(choice);
		}

		ethnicityDialog = new SelectionDialog<>(
				this,
				getString(R.string.advanced_preferences_dialog_ethnicity_title),
				null,
				getString(R.string.done_dls),
				new EthnicityPickerListener(this),
				items
		);
		ethnicityDialog.setSelectedItems(preselectedChoices);

		observeEthnicitySelection();
		ethnicityDialog.show();
	}

	private void observeEthnicitySelection() {
		ethnicityDialog
				.selections()
				.map(DiscoverFilterActivity::extractEthnicityValues)
				.observeOn(AndroidSchedulers.mainThread())
				.as(AutoDispose.autoDisposable(this))
				.subscribe(ethnicities -> applyEthnicitySelection(ethnicities));
	}

	/**
	 * Returns the API values, unlike the degree path, which returns labels.
	 */
	private static List<String> extractEthnicityValues(List<SelectionItem> ethnicities) throws Exception {
		List<String> ret = new ArrayList<>(ethnicities.size());
		for (SelectionItem item: ethnicities) {
			ret.add(item.getValue());
		}
		return ret;
	}

	private void applyEthnicitySelection(List<String> ethnicities) throws Exception {
		DialogUtils.dismiss(ethnicityDialog);
		presenter.setEthnicities(ethnicities);
		filterPanel.refreshEthnicities();
	}

	// ========== Private methods ==========

	private void setupToolbar() {
		// Without a toolbar no menu items exist, and onStart skips the click subscriptions.
		if (toolbar != null) {
			toolbar.setTitle(getString(R.string.filters_title));
			toolbar.clearMenuItems();

			resetMenuItem = (CmbLinearLayout) getLayoutInflater().inflate(R.layout.discover_filter_reset_menu_item, toolbar, false);
			toolbar.addMenuItem(resetMenuItem);

			doneMenuItem = (CmbLinearLayout) getLayoutInflater().inflate(R.layout.done_menu_item, toolbar, false);
			toolbar.addMenuItem(doneMenuItem);
		}
	}
}
