/*
 * Binds the presenter's Model to a RecyclerView. The adapter lists one row per report, followed by
 * a tips row and then a photo lab report row, and each row's tap calls the matching Model method.
 * The component subscribes to the Model's changes and redraws the whole list on each emission,
 * including the one the BehaviorSubject replays at once on subscribe; ON_DESTROY ends that
 * subscription.
 */
package com.welreza.tips_and_reports.main_component;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welreza.R;
import com.welreza.components.ViewComponent;
import com.welreza.models.ReportSummary;
import com.welreza.tips_and_reports.TipsAndReportsPresenter;

import io.reactivex.disposables.Disposable;

/**
 * Shows one row per report, then the tips row and the photo lab report row, and hands their taps to
 * the model. The selected report's row is highlighted.
 */
public class TipsAndReportsMainComponent implements ViewComponent {

    private final TipsAndReportsView mView;
    private final TipsAndReportsPresenter.Model mModel;
    private final Disposable mChanges;

    TipsAndReportsMainComponent(TipsAndReportsView view, TipsAndReportsPresenter.Model model) {
        mView = view;
        mModel = model;
        final Adapter adapter = new Adapter();
        mView.setLayoutManager(new LinearLayoutManager(view.getContext()));
        mView.setAdapter(adapter);
        // Because the subject replays its value on subscribe, the list is filled right after
        // construction if reports have already loaded.
        mChanges = model.changes().subscribe(changed -> adapter.notifyDataSetChanged());
    }

    @Override
    public View getView() {
        return mView;
    }

    @Override
    public void onStateChanged(@NonNull LifecycleOwner source, @NonNull Lifecycle.Event event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            mChanges.dispose();
        }
    }

    /**
     * Every row uses the same layout, and onBindViewHolder needs its root to be a TextView.
     */
    private class Adapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // An empty anonymous subclass, since RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_tips_and_reports_row, parent, false)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            TextView title = (TextView) holder.itemView;
            // Rows are placed by position: with 3 reports, positions 0 to 2 are reports, 3 is the
            // tips row and 4 is the photo lab report row.
            int reports = mModel.getReports().size();
            if (position < reports) {
                final ReportSummary report = mModel.getReports().get(position);
                title.setText(report.getTitle());
                // The selection is compared by reference, so only the very object that the
                // presenter or a tap selected is highlighted.
                title.setSelected(report == mModel.getSelectedReport());
                title.setOnClickListener(v -> mModel.onReportClicked(report));
            } else if (position == reports) {
                title.setText(R.string.tips_and_reports_tips);
                title.setSelected(false);
                // Text, selection and listener are set again on every bind because a held row can
                // be reused at any position.
                title.setOnClickListener(v -> mModel.onTipsClicked());
            } else {
                title.setText(R.string.tips_and_reports_photo_lab_report);
                title.setSelected(false);
                title.setOnClickListener(v -> mModel.onPhotoLabReportClicked());
            }
            // A colour of 0 is transparent, which clears a highlight that a reused row may still
            // carry.
            title.setBackgroundColor(title.isSelected()
                    ? ContextCompat.getColor(title.getContext(), R.color.tips_and_reports_selected) : 0);
        }

        @Override
        public int getItemCount() {
            // The two fixed rows are always there, so an empty report list still shows 2 rows.
            return mModel.getReports().size() + 2;
        }
    }
}
