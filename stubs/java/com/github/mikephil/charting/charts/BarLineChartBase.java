/* Stand-in for MPAndroidChart v2 (not on Maven Central): only the members the reports call. */
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;

/**
 * A plain renderer: keeps the data and the axis and legend settings it is given and draws the x
 * labels, the left axis with its grid and labels, the legend, and the data (by the subclass) in
 * one slot per x index. It neither animates nor takes touches.
 */
public abstract class BarLineChartBase<T extends ChartData<?>> extends View {
    private static final int GRID_LINES = 4;

    protected T mData;
    private final XAxis mXAxis = new XAxis();
    private final YAxis mAxisLeft = new YAxis();
    private final YAxis mAxisRight = new YAxis();
    private final Legend mLegend = new Legend();
    private String mDescription = "Description";
    private String mNoDataText = "No chart data available.";
    private boolean mTouchEnabled = true;
    private boolean mDragEnabled = true;
    private boolean mScaleEnabled = true;
    private boolean mScaleYEnabled = true;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground = true;
    protected final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    protected final RectF mContent = new RectF();
    private float mYMin;
    private float mYMax;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setData(T data) { mData = data; invalidate(); }
    public T getData() { return mData; }
    public XAxis getXAxis() { return mXAxis; }
    public YAxis getAxisLeft() { return mAxisLeft; }
    public YAxis getAxisRight() { return mAxisRight; }
    public Legend getLegend() { return mLegend; }
    /**
     * The description is stored but never drawn in this stub, while MPAndroidChart draws it in a
     * corner of the chart.
     */
    public void setDescription(String description) { mDescription = description; }
    public void setNoDataText(String text) { mNoDataText = text; }
    /**
     * Empty body, so the text is dropped; MPAndroidChart shows it beneath the no-data text.
     */
    public void setNoDataTextDescription(String text) { }
    public void setTouchEnabled(boolean enabled) { mTouchEnabled = enabled; }
    public void setDragEnabled(boolean enabled) { mDragEnabled = enabled; }
    public void setScaleEnabled(boolean enabled) { mScaleEnabled = enabled; }
    public void setScaleYEnabled(boolean enabled) { mScaleYEnabled = enabled; }
    public void setPinchZoom(boolean enabled) { mPinchZoom = enabled; }
    /**
     * Stored only, so no grid background is ever filled here, whereas MPAndroidChart fills the
     * grid area when this is true, which is its default.
     */
    public void setDrawGridBackground(boolean draw) { mDrawGridBackground = draw; }
    public void animateX(int durationMillis) { invalidate(); }
    public void animateY(int durationMillis) { invalidate(); }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY
                ? MeasureSpec.getSize(heightMeasureSpec) : (int) (200 * getResources().getDisplayMetrics().density);
        setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
    }

    protected float xCenter(int xIndex) {
        float slot = mContent.width() / Math.max(1, mData.getXValCount());
        return mContent.left + slot * (xIndex + 0.5f);
    }

    protected float slotWidth() {
        return mContent.width() / Math.max(1, mData.getXValCount());
    }

    protected float yPos(float value) {
        return mContent.bottom - (value - mYMin) / (mYMax - mYMin) * mContent.height();
    }

    protected abstract void drawData(Canvas canvas);

    @Override
    protected void onDraw(Canvas canvas) {
        mPaint.setTypeface(null);
        if (mData == null) {
            mPaint.setTextSize(mXAxis.getTextSize());
            canvas.drawText(mNoDataText, getWidth() / 2f - mPaint.measureText(mNoDataText) / 2, getHeight() / 2f, mPaint);
            return;
        }
        findYRange();
        mContent.set(getPaddingLeft(), getPaddingTop() + 20, getWidth() - getPaddingRight() - 10, getHeight() - getPaddingBottom());
        if (mLegend.isEnabled()) {
            mContent.bottom -= mLegend.getTextSize() * 2;
        }
        if (mXAxis.isEnabled() && mXAxis.isDrawLabelsEnabled()) {
            mContent.bottom -= mXAxis.getTextSize() * 1.5f;
        }
        if (mAxisLeft.isEnabled() && mAxisLeft.isDrawLabelsEnabled()) {
            applyText(mAxisLeft.getTypeface(), mAxisLeft.getTextSize(), mAxisLeft.getTextColor());
            mContent.left += Math.max(mPaint.measureText(mAxisLeft.getFormattedLabel(mYMax)),
                    mPaint.measureText(mAxisLeft.getFormattedLabel(mYMin))) + 10;
        }
        drawLeftAxis(canvas);
        drawXLabels(canvas);
        drawData(canvas);
        drawLegend(canvas);
    }

    private void findYRange() {
        float min = Float.MAX_VALUE;
        float max = -Float.MAX_VALUE;
        for (Object set : mData.getDataSets()) {
            for (Entry entry : ((DataSet<?>) set).getYVals()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        if (min > max) {
            min = 0;
            max = 1;
        }
        if (mAxisLeft.isStartAtZeroEnabled()) {
            min = Math.min(0, min);
        }
        mYMin = mAxisLeft.getAxisMinValue() != null ? mAxisLeft.getAxisMinValue() : min;
        mYMax = mAxisLeft.getAxisMaxValue() != null ? mAxisLeft.getAxisMaxValue() : max;
        if (mYMax <= mYMin) {
            mYMax = mYMin + 1;
        }
    }

    protected void applyText(android.graphics.Typeface typeface, float size, int color) {
        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setTypeface(typeface);
        mPaint.setTextSize(size);
        mPaint.setColor(color);
    }

    private void drawLeftAxis(Canvas canvas) {
        if (!mAxisLeft.isEnabled()) {
            return;
        }
        for (int i = 0; i <= GRID_LINES; i++) {
            float value = mYMin + (mYMax - mYMin) * i / GRID_LINES;
            float y = yPos(value);
            if (mAxisLeft.isDrawGridLinesEnabled()) {
                mPaint.setColor(0xFFDDDDDD);
                mPaint.setStrokeWidth(1);
                canvas.drawLine(mContent.left, y, mContent.right, y, mPaint);
            }
            if (mAxisLeft.isDrawLabelsEnabled()) {
                applyText(mAxisLeft.getTypeface(), mAxisLeft.getTextSize(), mAxisLeft.getTextColor());
                String label = mAxisLeft.getFormattedLabel(value);
                canvas.drawText(label, mContent.left - 10 - mPaint.measureText(label), y + mPaint.getTextSize() / 3, mPaint);
            }
        }
        if (mAxisLeft.isDrawAxisLineEnabled()) {
            mPaint.setColor(mAxisLeft.getTextColor());
            canvas.drawLine(mContent.left, mContent.top, mContent.left, mContent.bottom, mPaint);
        }
    }

    private void drawXLabels(Canvas canvas) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyText(mXAxis.getTypeface(), mXAxis.getTextSize(), mXAxis.getTextColor());
        float widest = 0;
        for (String label : mData.getXVals()) {
            widest = Math.max(widest, mPaint.measureText(label));
        }
        int step = Math.max(1, (int) Math.ceil((widest + mXAxis.getSpaceBetweenLabels() * mPaint.measureText("m")) / slotWidth()));
        for (int i = 0; i < mData.getXValCount(); i += step) {
            String label = mData.getXVals().get(i);
            float x = xCenter(i) - mPaint.measureText(label) / 2;
            if (mXAxis.isAvoidFirstLastClippingEnabled()) {
                x = Math.max(0, Math.min(x, getWidth() - mPaint.measureText(label)));
            }
            canvas.drawText(label, x, mContent.bottom + mPaint.getTextSize() * 1.2f, mPaint);
        }
    }

    private void drawLegend(Canvas canvas) {
        if (!mLegend.isEnabled()) {
            return;
        }
        applyText(mLegend.getTypeface(), mLegend.getTextSize(), mLegend.getTextColor());
        float size = mLegend.getTextSize();
        float width = 0;
        for (Object set : mData.getDataSets()) {
            width += size * 2 + mPaint.measureText(String.valueOf(((DataSet<?>) set).getLabel()));
        }
        float x = mLegend.getPosition() == Legend.LegendPosition.BELOW_CHART_CENTER ? (getWidth() - width) / 2 : mContent.left;
        float y = getHeight() - getPaddingBottom() - size / 2;
        for (Object set : mData.getDataSets()) {
            DataSet<?> dataSet = (DataSet<?>) set;
            mPaint.setColor(dataSet.getColor());
            canvas.drawRect(x, y - size * 0.8f, x + size * 0.8f, y, mPaint);
            mPaint.setColor(mLegend.getTextColor());
            String label = String.valueOf(dataSet.getLabel());
            canvas.drawText(label, x + size, y, mPaint);
            x += size * 2 + mPaint.measureText(label);
        }
    }
}
