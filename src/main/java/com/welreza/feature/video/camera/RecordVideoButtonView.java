/*
 * Draws a white ring with a red arc on top. startProgress() sweeps the arc from empty to full over
 * the longest recording, linearly, and calls the listener when it finishes on its own.
 * stopProgress() freezes the arc and cancelProgress() clears it, and neither of them calls the
 * listener.
 */
package com.welreza.feature.video.camera;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import com.welreza.feature.video.VideoConstants;

/**
 * The record button while recording: a ring that fills over the longest allowed recording and
 * tells its listener when it is full.
 */
public class RecordVideoButtonView extends View {

    public interface RecordButtonListener {
        void onProgressComplete();
    }

    /**
     * The track paint draws the full ring and the progress paint draws the sweep over it; both use
     * the same stroke width.
     */
    private final Paint mTrackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mProgressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mBounds = new RectF();
    private ValueAnimator mAnimator;
    /**
     * The arc's current angle in degrees, from 0 to 360.
     */
    private float mSweep;

    public RecordVideoButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A 6dp stroke, so 12 pixels at a density of 2.
        float stroke = 6 * getResources().getDisplayMetrics().density;
        mTrackPaint.setStyle(Paint.Style.STROKE);
        mTrackPaint.setStrokeWidth(stroke);
        mTrackPaint.setColor(Color.WHITE);
        mProgressPaint.setStyle(Paint.Style.STROKE);
        mProgressPaint.setStrokeWidth(stroke);
        mProgressPaint.setColor(Color.RED);
    }

    public void startProgress(final RecordButtonListener listener) {
        // Clears any running sweep first, so only one animator runs at a time and the new sweep
        // starts at 0.
        cancelProgress();
        // Degrees over the longest recording with no easing: at 15000 ms the sweep grows 24
        // degrees a second, so after 5000 ms it stands at 120.
        mAnimator = ValueAnimator.ofFloat(0f, 360f);
        mAnimator.setDuration(VideoConstants.MAX_VIDEO_LENGTH_MS);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> {
            mSweep = (Float) animation.getAnimatedValue();
            invalidate();
        });
        mAnimator.addListener(new AnimatorListenerAdapter() {
            // ValueAnimator also calls onAnimationEnd after a cancel; this flag makes only a sweep
            // that ran to the end reach the listener.
            private boolean mCancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                mCancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (!mCancelled) {
                    listener.onProgressComplete();
                }
            }
        });
        mAnimator.start();
    }

    /** Stops the ring where it is. */
    public void stopProgress() {
        if (mAnimator != null) {
            mAnimator.cancel();
            // mSweep is left as it was, so the ring keeps showing how far it got.
            mAnimator = null;
        }
    }

    /** Stops the ring and empties it. */
    public void cancelProgress() {
        stopProgress();
        mSweep = 0;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Insetting by half the stroke keeps the stroke inside the view, so its outer edge isn't
        // clipped.
        float inset = mTrackPaint.getStrokeWidth() / 2;
        mBounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
        canvas.drawArc(mBounds, 0, 360, false, mTrackPaint);
        // -90 degrees starts the arc at the top, and a positive sweep runs clockwise.
        canvas.drawArc(mBounds, -90, mSweep, false, mProgressPaint);
    }
}
