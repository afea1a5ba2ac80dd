/*
 * Draws a white circle outline centred in the screen size given to setDimensions, or in the view's
 * own size while none is set, and can scale it in from 130%.
 */
package com.welreza.feature.video.camera.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.ScaleAnimation;

/**
 * The circle that shows where the face should be while no face is found.
 */
public class FaceCircleView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int mScreenWidth;
    private int mScreenHeight;

    public FaceCircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        // A 4dp stroke; for example, density 2 gives 8 pixels.
        mPaint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.WHITE);
    }

    public void setDimensions(int width, int height) {
        mScreenWidth = width;
        mScreenHeight = height;
        invalidate();
    }

    /** Pulls the circle in from a larger size. */
    public void animateCircle() {
        // Scales from 1.3 down to 1 on both axes over 400 ms, pivoting on the centre of the set
        // dimensions.
        ScaleAnimation animation = new ScaleAnimation(1.3f, 1f, 1.3f, 1f, mScreenWidth / 2f, mScreenHeight / 2f);
        animation.setDuration(400);
        startAnimation(animation);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = mScreenWidth > 0 ? mScreenWidth : getWidth();
        int height = mScreenHeight > 0 ? mScreenHeight : getHeight();
        // The radius is 35% of the width; for example, 1080 pixels give a radius of 378.
        canvas.drawCircle(width / 2f, height / 2f, width * 0.35f, mPaint);
    }
}
