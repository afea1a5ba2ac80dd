/*
 * Inflates the panel layout into itself, wires the degree and ethnicity rows to the presenter, and
 * binds the given filters. bind keeps a reference to the filters and redraws all three value
 * texts. refreshDegrees and refreshEthnicities can also be called alone after a picker changes
 * their lists. An empty or null selection shows the open-to-all text.
 */
package com.welreza.feature.discover.filters;

import android.content.Context;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.welreza.R;
import com.welreza.bakery.FeatureManager;
import com.welreza.feature.discover.DiscoverFilterPresenter;
import com.welreza.models.Resource;

import java.util.ArrayList;
import java.util.List;

/**
 * The filter rows: degrees and ethnicities, which open their pickers through the presenter, and the
 * height range in the profile's unit.
 */
public class FilterPanel extends LinearLayout {

	private final boolean mHeightUnitMetric;
	private final List<Resource> mDegrees;
	private final FeatureManager mFeatureManager;
	private FilterSettings mFilters;

	private final TextView mDegreeValue;
	private final TextView mEthnicityValue;
	private final TextView mHeightValue;

	public FilterPanel(Context context, boolean heightUnitMetric, FilterSettings filters,
					   DiscoverFilterPresenter presenter, List<Resource> degrees, FeatureManager featureManager) {
		super(context);
		setOrientation(VERTICAL);
		inflate(context, R.layout.discover_filter_panel, this);
		mHeightUnitMetric = heightUnitMetric;
		mDegrees = degrees;
		mFeatureManager = featureManager;
		mDegreeValue = findViewById(R.id.degree_value);
		mEthnicityValue = findViewById(R.id.ethnicity_value);
		mHeightValue = findViewById(R.id.height_value);
		findViewById(R.id.degree_row).setOnClickListener(v -> presenter.onDegreesClicked());
		findViewById(R.id.ethnicity_row).setOnClickListener(v -> presenter.onEthnicitiesClicked());
		bind(filters, true);
	}

	/** Shows the filters; the ones already shown are shown again only when forced. */
	public void bind(FilterSettings filters, boolean forceRefresh) {
		// This compares references, so filters edited in place under the same instance are skipped
		// unless forceRefresh is set.
		if (filters == mFilters && !forceRefresh) {
			return;
		}
		mFilters = filters;
		refreshDegrees();
		refreshEthnicities();
		int min = filters.getMinHeight();
		int max = filters.getMaxHeight();
		if (mHeightUnitMetric) {
			mHeightValue.setText(getContext().getString(R.string.discover_filter_height_metric, min, max));
		} else {
			// Heights are centimetres, rounded to whole inches and then split into feet and
			// inches: 170 cm is 66.93, which rounds to 67 in, shown as 5 ft 7 in.
			int minInches = Math.round(min / 2.54f);
			int maxInches = Math.round(max / 2.54f);
			mHeightValue.setText(getContext().getString(R.string.discover_filter_height_imperial,
					minInches / 12, minInches % 12, maxInches / 12, maxInches % 12));
		}
	}

	public void refreshDegrees() {
		List<String> labels = new ArrayList<>();
		for (Resource degree : mDegrees) {
			// The labels follow the order of mDegrees, not the order in which the keys were
			// chosen; a key that is missing from mDegrees shows nothing.
			if (mFilters.getDegrees() != null && mFilters.getDegrees().contains(degree.getKey())) {
				labels.add(degree.getValue());
			}
		}
		showLabels(mDegreeValue, labels);
	}

	public void refreshEthnicities() {
		// The two arrays are parallel by index: choices[i] is shown when values[i] is chosen, so
		// ethnicity_api must have at least as many entries as ethnicity.
		String[] choices = getResources().getStringArray(R.array.ethnicity);
		String[] values = getResources().getStringArray(R.array.ethnicity_api);
		List<String> labels = new ArrayList<>();
		for (int i = 0; i < choices.length; i++) {
			if (mFilters.getEthnicities() != null && mFilters.getEthnicities().contains(values[i])) {
				labels.add(choices[i]);
			}
		}
		showLabels(mEthnicityValue, labels);
	}

	private void showLabels(TextView view, List<String> labels) {
		// Several labels join with commas, for example "A, B".
		view.setText(labels.isEmpty() ? getContext().getString(R.string.discover_filter_open_to_all)
				: TextUtils.join(", ", labels));
	}
}
