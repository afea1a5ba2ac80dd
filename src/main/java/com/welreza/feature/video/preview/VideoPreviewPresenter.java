/*
 * Plays the recorded file from the video manager once the surface is ready, and posts it as a
 * multipart form through the API client. The upload's Call is kept in mUpload so that stop,
 * cancelPosting and onNavigateBack can cancel it. Upload results are posted through mMainHandler
 * to the main thread before they touch the view, and results of cancelled calls are not reported.
 * Going back cancels any upload, deletes the file and discards.
 */
package com.welreza.feature.video.preview;

import android.os.Handler;
import android.os.Looper;

import com.welreza.bakery.ApiClient;
import com.welreza.feature.video.VideoManager;
import com.welreza.util.Logger;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Plays the recorded video muted, posts it for its topic or discards it.
 */
public class VideoPreviewPresenter implements VideoPreviewContract.Presenter {

    private static final String TAG = "VideoPreviewPresenter";
    /**
     * Matches the MPEG-4 output format the camera presenter records in.
     */
    private static final MediaType VIDEO_MP4 = MediaType.parse("video/mp4");

    private final VideoPreviewContract.View mView;
    private final int mVideoWidth;
    private final int mVideoHeight;
    private final VideoManager mVideoManager;
    private final String mTopicId;
    private final ApiClient mApiClient;
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mMuted = true;
    private Call mUpload;

    public VideoPreviewPresenter(VideoPreviewContract.View view, int videoWidth, int videoHeight,
                                 VideoManager videoManager, String topicId, ApiClient apiClient) {
        mView = view;
        mVideoWidth = videoWidth;
        mVideoHeight = videoHeight;
        mVideoManager = videoManager;
        mTopicId = topicId;
        mApiClient = apiClient;
    }

    @Override
    public void start() {
    }

    @Override
    public void resume() {
        // Only the flag is reset, so after a resume the next toggle unmutes.
        mMuted = true;
    }

    @Override
    public void stop() {
        cancelPosting();
    }

    @Override
    public void onSurfaceReady() {
        // Plays the manager's current file at the size recorded, which was passed in through the
        // constructor.
        mView.preparePlayback(mVideoManager.getVideoFile().getPath(), mVideoWidth, mVideoHeight);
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
    public void postVideo(final boolean usedFrontCamera) {
        File video = mVideoManager.getVideoFile();
        MultipartBody body = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("topic_id", String.valueOf(mTopicId))
                .addFormDataPart("used_front_camera", String.valueOf(usedFrontCamera))
                .addFormDataPart("video", video.getName(), RequestBody.create(VIDEO_MP4, video))
                .build();
        mView.showLoading();
        mUpload = mApiClient.upload(ApiClient.baseUrl + "video/upload", body, new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                Logger.error(TAG, "upload failed: " + e);
                // OkHttp also reports a cancelled call through onFailure, so this check keeps a
                // cancel from showing an upload error.
                if (!call.isCanceled()) {
                    mMainHandler.post(mView::onUploadFailed);
                }
            }

            @Override
            public void onResponse(Call call, Response response) {
                // The status is read and the response closed on the callback thread, which frees
                // the connection before the result is posted.
                final boolean posted = response.isSuccessful();
                response.close();
                mMainHandler.post(() -> {
                    // Checked again on the main thread, because cancelPosting may run between the
                    // callback and this post.
                    if (call.isCanceled()) {
                        return;
                    }
                    if (posted) {
                        // The camera flag is stored in the manager only after a successful post.
                        mVideoManager.setUsedFrontCamera(usedFrontCamera);
                        mView.onPostSuccess();
                    } else {
                        mView.onUploadFailed();
                    }
                });
            }
        });
    }

    @Override
    public void cancelPosting() {
        if (mUpload != null) {
            mUpload.cancel();
            // Clearing the field makes a second cancel do nothing.
            mUpload = null;
        }
    }

    @Override
    public void onNavigateBack() {
        cancelPosting();
        mVideoManager.deleteVideo();
        mView.onDiscard();
    }
}
