/*
 * Fetches the user's photo lab sets on an io thread, then on the main thread adds one row per set
 * to the photo_lab_sets container. Each row shows the set's two percentages and a status text.
 * onCreate starts the load and keeps its Disposable, and onDestroy disposes it so that a late
 * response never reaches this screen's views. A failed load is only logged, which leaves the list
 * as the layout has it.
 */
package com.welreza.activities;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.welreza.R;
import com.welreza.bakery.ApiClient;
import com.welreza.enums.HttpMethod;
import com.welreza.models.PhotoSet;
import com.welreza.models.responses.ResponsePhotoLabGet;
import com.welreza.util.Logger;

import java.util.List;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

/**
 * The photo lab report: the user's photo lab sets, each with its two photos' shares of the votes
 * and its status.
 */
public class ActivityPhotoLabReport extends AppCompatActivity {

    private static final String TAG = "PhotoLabReport";

    /**
     * The pending load started in onCreate; subscribe always returns one, so onDestroy has
     * something to dispose.
     */
    private Disposable mLoading;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_lab_report);
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar));
        setTitle(R.string.tips_and_reports_photo_lab_report);
        // The request blocks, so it runs on the io scheduler, and the result comes back on the
        // main thread because showSets changes views. The cast is needed because ApiClient.request
        // returns Object.
        mLoading = Single.fromCallable(() -> (ResponsePhotoLabGet) ApiClient.request(ApiClient.baseUrl + "photolab",
                        HttpMethod.GET, null, ResponsePhotoLabGet.class, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(response -> showSets(response.getPhotoSets()),
                        error -> Logger.error(TAG, "photo lab sets not loaded: " + error));
    }

    @Override
    protected void onDestroy() {
        // After disposal, neither showSets nor the error logger is called for this screen.
        mLoading.dispose();
        super.onDestroy();
    }

    private void showSets(List<PhotoSet> sets) {
        ViewGroup list = findViewById(R.id.photo_lab_sets);
        // A null list and an empty list both show the empty notice and add no rows.
        boolean empty = sets == null || sets.isEmpty();
        findViewById(R.id.photo_lab_empty).setVisibility(empty ? View.VISIBLE : View.GONE);
        if (empty) {
            return;
        }
        for (PhotoSet set : sets) {
            // With attachToRoot false, the row takes the list's layout params but is added only by
            // the addView below.
            View row = LayoutInflater.from(this).inflate(R.layout.item_photo_lab_set, list, false);
            ((TextView) row.findViewById(R.id.photo_lab_set_percent_a)).setText(getString(R.string.photo_lab_percent_a, set.getPercentA()));
            ((TextView) row.findViewById(R.id.photo_lab_set_percent_b)).setText(getString(R.string.photo_lab_percent_b, set.getPercentB()));
            ((TextView) row.findViewById(R.id.photo_lab_set_status)).setText(statusText(set.getStatus()));
            list.addView(row);
        }
    }

    /**
     * Maps a status code to a string resource; any code other than the three named ones falls back
     * to the generic status text.
     */
    private int statusText(int status) {
        switch (status) {
            case PhotoSet.STATUS_IN_PROGRESS:
                return R.string.photo_lab_status_in_progress;
            case PhotoSet.STATUS_COMPLETED:
                return R.string.photo_lab_status_completed;
            case PhotoSet.STATUS_PURCHASED:
                return R.string.photo_lab_status_purchased;
            default:
                return R.string.photo_lab_status_other;
        }
    }
}
