/*
 * Loads the user's answer to a topic, its video URL and view count, on an IO thread. Playback
 * starts once both the URL and the video surface are ready, in whichever order they arrive. Each
 * playback end restarts the video, and the first one also shows the view count. Both requests go
 * into mRequests, which stop clears, so results that arrive after stop are dropped. Deleting sends
 * a DELETE to the same answer URL and finishes the screen on success.
 */
package com.welreza.feature.video.feedback;

import android.content.SharedPreferences;
import android.net.Uri;

import com.google.gson.JsonObject;
import com.welreza.R;
import com.welreza.bakery.ApiClient;
import com.welreza.enums.HttpMethod;
import com.welreza.feature.video.VideoManager;
import com.welreza.util.Logger;

import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.schedulers.Schedulers;

/**
 * Fetches the user's posted video for a topic with its view count, loops it once the surface is
 * ready, shows the count at the first ready state and deletes the video on request.
 */
public class FeedbackPresenter implements FeedbackContract.Presenter {

    private static final String TAG = "FeedbackPresenter";

    private final FeedbackContract.View mView;
    private final String mTopicId;
    /**
     * clear rather than dispose is used on it, so start can add requests again after a stop.
     */
    private final CompositeDisposable mRequests = new CompositeDisposable();
    private Uri mVideoUri;
    private int mViewCount;
    private boolean mSurfaceReady;
    private boolean mCountShown;
    /**
     * Starts muted; toggleSound flips it and tells the view.
     */
    private boolean mMuted = true;

    public FeedbackPresenter(FeedbackContract.View view, VideoManager videoManager, String topicId,
                             ApiClient apiClient, SharedPreferences userPreferences) {
        mView = view;
        mTopicId = topicId;
    }

    private String answerUrl() {
        return ApiClient.baseUrl + "video/answers/" + mTopicId;
    }

    @Override
    public void start() {
        mView.showLoading();
        mRequests.add(Single.fromCallable(() -> (JsonObject) ApiClient.request(answerUrl(), HttpMethod.GET, "", JsonObject.class, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(answer -> {
                    mView.hideLoading();
                    mVideoUri = Uri.parse(answer.get("video_url").getAsString());
                    mViewCount = answer.get("view_count").getAsInt();
                    // The surface may not exist yet, in which case onSurfaceReady starts playback
                    // later.
                    if (mSurfaceReady) {
                        mView.startPlayback(mVideoUri);
                    }
                }, error -> {
                    Logger.error(TAG, "video of topic " + mTopicId + ": " + error);
                    mView.hideLoading();
                    mView.showErrorToast(R.string.video_feedback_load_failure);
                }));
    }

    @Override
    public void resume() {
        // Only the flag is reset, so after a resume the next toggle unmutes.
        mMuted = true;
    }

    @Override
    public void stop() {
        mRequests.clear();
    }

    @Override
    public void onSurfaceReady() {
        mSurfaceReady = true;
        // Covers the other order: the answer arrived before the surface.
        if (mVideoUri != null) {
            mView.startPlayback(mVideoUri);
        }
    }

    @Override
    public void onPlaybackEnded() {
        // The count appears after the first full play only; later ends just loop.
        if (!mCountShown) {
            mCountShown = true;
            mView.showViewCount(mViewCount);
        }
        mView.resumePlayback();
    }

    @Override
    public void toggleSound() {
        mMuted = !mMuted;
        if (mMuted) {
            mView.muteAudio();
        } else {
            mView.unmuteAudio();
        }
    }

    @Override
    public void deleteVideo() {
        // Any successful response finishes the screen, and its body is not read; a failure leaves
        // the screen open with a toast.
        mRequests.add(Single.fromCallable(() -> ApiClient.request(answerUrl(), HttpMethod.DELETE, "", JsonObject.class, true))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(deleted -> mView.finishWithCode(), error -> {
                    Logger.error(TAG, "delete of topic " + mTopicId + ": " + error);
                    mView.showErrorToast(R.string.video_delete_failure);
                }));
    }
}
