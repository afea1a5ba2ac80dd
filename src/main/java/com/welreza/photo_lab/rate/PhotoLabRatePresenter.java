/*
 * Drives the photo rater screen. start wires the view's click streams and fetches sets from the
 * photorater endpoint. Each set's two photos are shown side by side: a tap on one sends a PUT vote
 * carrying that photo's id, and the flag sends a POST to the set's flag endpoint. After a vote the
 * percentages and any beans award stay on screen until a main-thread Handler moves to the next set
 * after a delay, while after a flag the next set follows at once. Fetched sets queue in mSets and
 * are taken from the front; an empty queue triggers a new fetch, and an empty fetch shows the
 * no-sets prompt.
 */
package com.welreza.photo_lab.rate;

import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;

import com.google.gson.JsonObject;
import com.welreza.R;
import com.welreza.bakery.ApiClient;
import com.welreza.cmb_views.CmbTextView;
import com.welreza.enums.HttpMethod;
import com.welreza.helpers.ToastHelper;
import com.welreza.models.PhotoSet;
import com.welreza.models.responses.ResponseGeneric;
import com.welreza.models.responses.ResponsePhotoRaterGet;
import com.welreza.models.responses.ResponsePhotoRaterPut;
import com.welreza.photo_lab.main_component.PhotoLabState;
import com.welreza.util.ColorParser;
import com.welreza.util.Logger;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.Callable;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the sets to rate and shows them one by one: a tap on a photo votes for it, shows how the
 * set's votes stand and the beans the vote earned, then the next set follows; the flag reports it.
 */
public class PhotoLabRatePresenter {

    /** Where the plus button and the add coachmark lead. */
    public interface Host {
        /**
         * The plus button asks for RATE when it is already selected and UPLOAD otherwise; the add
         * coachmark always asks for UPLOAD.
         */
        void moveTo(PhotoLabState state);
    }

    private static final String TAG = "PhotoLabRate";
    /**
     * How long, in milliseconds, a vote's result stays on screen before nextSet runs.
     */
    private static final long NEXT_SET_DELAY_MS = 1500;

    private final PhotoLabRateView mView;
    private final Host mHost;
    /**
     * Holds every click subscription from start and every request from call, so stop can cancel
     * them together.
     */
    private final CompositeDisposable mDisposables = new CompositeDisposable();
    /**
     * Posts the delayed nextSet on the main thread; stop removes whatever is still pending.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    /**
     * Sets fetched but not yet shown: loadSets appends to the end, and showSet and nextSet take
     * from the front.
     */
    private final List<PhotoSet> mSets = new ArrayList<>();
    /**
     * The set on screen, or null while none is shown; vote and flag ignore taps while it is null.
     */
    private PhotoSet mCurrent;
    /**
     * The beans award view added by the last vote, kept so nextSet can take it off the screen.
     */
    private View mBeansView;

    public PhotoLabRatePresenter(PhotoLabRateView view, Host host) {
        mView = view;
        mHost = host;
    }

    /**
     * Nothing reacts to the view's taps until this runs; it also starts the first fetch.
     */
    public void start() {
        mDisposables.add(mView.getImageAClicks().subscribe(click -> vote(0)));
        mDisposables.add(mView.getImageBClicks().subscribe(click -> vote(1)));
        mDisposables.add(mView.getFlagClicks().subscribe(click -> flag()));
        mDisposables.add(mView.getPlusClicks().subscribe(click ->
                mHost.moveTo(mView.isPlusSelected() ? PhotoLabState.RATE : PhotoLabState.UPLOAD)));
        mDisposables.add(mView.getCoachmarkAddClicks().subscribe(click -> mHost.moveTo(PhotoLabState.UPLOAD)));
        loadSets();
    }

    /**
     * Cancels the subscriptions and in-flight requests and drops a pending nextSet, so no answer
     * or delayed step reaches the view afterwards.
     */
    public void stop() {
        mDisposables.dispose();
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * Marks the plus button while an upload runs; start's plus handler reads this mark to choose
     * between RATE and UPLOAD.
     */
    public void setUploading(boolean uploading) {
        mView.setPlusSelected(uploading);
    }

    public void onUploaded() {
        mView.showUploadMoreToast();
    }

    /**
     * Runs the blocking request on the io scheduler and delivers its answer on the main thread. A
     * failure is only logged, so onAnswer never runs and the screen stays as it was.
     */
    private <T> void call(Callable<T> request, Consumer<T> onAnswer) {
        mDisposables.add(Single.fromCallable(request)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(onAnswer, error -> Logger.error(TAG, "photo rater call failed: " + error)));
    }

    private void loadSets() {
        mView.setSpinnerAVisibility(View.VISIBLE);
        mView.setSpinnerBVisibility(View.VISIBLE);
        // The spinners stay visible until showSet loads photos over them or showNoSets hides them.
        call(() -> (ResponsePhotoRaterGet) ApiClient.request(ApiClient.baseUrl + "photorater", HttpMethod.GET, null,
                ResponsePhotoRaterGet.class, true), response -> {
            // A null list from the server counts as no sets.
            if (response.getPhotoSets() != null) {
                mSets.addAll(response.getPhotoSets());
            }
            if (mSets.isEmpty()) {
                showNoSets();
            } else {
                showSet(mSets.remove(0));
            }
        });
    }

    private void showSet(PhotoSet set) {
        mCurrent = set;
        mView.setPrimaryHeaderText(R.string.photo_lab_rate_header);
        mView.setSecondaryHeaderTextVisibility(View.VISIBLE);
        mView.setPromptVisibility(View.GONE);
        mView.setTextCoachmarkAddButtonVisibility(View.GONE);
        mView.setFlagVisibility(View.VISIBLE);
        // The spinners lie under the photos and show until a photo covers them.
        mView.setSpinnerAVisibility(View.VISIBLE);
        mView.setSpinnerBVisibility(View.VISIBLE);
        // Each photo takes half the screen width and a height of 1.2 times that, so a 1080 px wide
        // screen gives 540 by 648. The same numbers go to the image server as the w and h
        // parameters, with fit=crop.
        int width = ColorParser.getScreenWidth() / 2;
        int height = (int) (width * 1.2f);
        HashMap<String, String> params = new HashMap<>();
        params.put("w", String.valueOf(width));
        params.put("h", String.valueOf(height));
        params.put("fit", "crop");
        // The set must hold at least two photos; index 0 goes to A and 1 to B, matching the index
        // that vote receives.
        mView.loadPhotoA(set.getPhotos()[0].getUrl(), params, width, height);
        mView.loadPhotoB(set.getPhotos()[1].getUrl(), params, width, height);
        mView.enableImageViews();
    }

    private void showNoSets() {
        // With no current set, vote and flag ignore taps.
        mCurrent = null;
        mView.clearImageA();
        mView.clearImageB();
        mView.setSpinnerAVisibility(View.GONE);
        mView.setSpinnerBVisibility(View.GONE);
        mView.setFlagVisibility(View.GONE);
        mView.setPrimaryHeaderText(R.string.photo_lab_no_sets_header);
        mView.setSecondaryHeaderTextVisibility(View.GONE);
        mView.setPromptVisibility(View.VISIBLE);
        mView.setTextCoachmarkAddButtonVisibility(View.VISIBLE);
        mView.disableImageViews();
    }

    /**
     * index is 0 for photo A and 1 for photo B, as wired in start.
     */
    private void vote(int index) {
        final PhotoSet set = mCurrent;
        // The set's voted mark allows only one vote or flag per set.
        if (set == null || set.hasBeenVotedOn()) {
            return;
        }
        // The mark is set before the request is sent, so a second tap while the request is in
        // flight is ignored.
        set.setHasBeenVotedOn(true);
        mView.disableImageViews();
        JsonObject body = new JsonObject();
        // The request body is {"photo_id": <id>} for the tapped photo.
        body.addProperty("photo_id", set.getPhotos()[index].getId());
        call(() -> (ResponsePhotoRaterPut) ApiClient.request(ApiClient.baseUrl + "photorater/" + set.getId(),
                HttpMethod.PUT, body.toString(), ResponsePhotoRaterPut.class, true), response -> {
            // The percentages come from the set as it was fetched, not from the PUT answer.
            mView.setPercentsLiked(set.getPercentA(), set.getPercentB());
            // The award view is built only when the answer grants a positive number of beans.
            if (response.getBeans() > 0) {
                CmbTextView beans = new CmbTextView(mView.getContext());
                beans.setText(mView.getContext().getString(R.string.photo_lab_beans_awarded, response.getBeans()));
                beans.setGravity(Gravity.CENTER);
                beans.setBackgroundResource(R.drawable.photo_lab_beans);
                mBeansView = beans;
                mView.animateInView(beans);
            }
            // nextSet runs only after a successful vote; a failed request leaves this set on
            // screen with the image views disabled.
            mHandler.postDelayed(this::nextSet, NEXT_SET_DELAY_MS);
        });
    }

    private void flag() {
        final PhotoSet set = mCurrent;
        if (set == null || set.hasBeenVotedOn()) {
            return;
        }
        set.setHasBeenVotedOn(true);
        mView.disableImageViews();
        call(() -> (ResponseGeneric) ApiClient.request(ApiClient.baseUrl + "photorater/" + set.getId() + "/flag",
                HttpMethod.POST, null, ResponseGeneric.class, true), response -> {
            ToastHelper.show(mView, R.string.photo_lab_flagged);
            // A flag moves on at once, without the delay a vote has.
            nextSet();
        });
    }

    /**
     * Clears the last result and both photos, then shows the next queued set or fetches more when
     * the queue is empty.
     */
    private void nextSet() {
        mView.hidePercentsLiked();
        if (mBeansView != null) {
            mView.removeView(mBeansView);
            mBeansView = null;
        }
        mView.clearImageA();
        mView.clearImageB();
        if (mSets.isEmpty()) {
            loadSets();
        } else {
            showSet(mSets.remove(0));
        }
    }
}
