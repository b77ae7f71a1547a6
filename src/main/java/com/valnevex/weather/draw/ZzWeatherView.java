package com.valnevex.weather.draw;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.valnevex.weather.http.entity.weather.Daily;

import java.util.List;

/**
 * The 15-day strip: one WeatherItemView column per day, a set number of columns fitting the view's
 * width and the rest reached by scrolling, with a line through the daily maxima and one through the
 * minima drawn across the columns.
 */
public class ZzWeatherView extends HorizontalScrollView {

    /** Tapped day column. */
    public interface OnWeatherItemClickListener {
        void onWeatherItemClick(WeatherItemView view, Daily daily);
    }

    public int highTempColor;
    public int lowTempColor;
    public final Paint highTempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint lowTempPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private final Columns columns;
    private int lineType;
    /**
     * Five columns fit the width until setColumnNumber changes it.
     */
    private int columnNumber = 5;
    private OnWeatherItemClickListener listener;

    public ZzWeatherView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setHorizontalScrollBarEnabled(false);
        highTempPaint.setStyle(Paint.Style.STROKE);
        lowTempPaint.setStyle(Paint.Style.STROKE);
        columns = new Columns(context);
        addView(columns);
    }

    /** 1 draws straight lines between the days, any other value smooth curves. */
    public void setLineType(int type) {
        lineType = type;
        // Only the drawing changes, so redrawing the row is enough.
        columns.invalidate();
    }

    public void setLineWidth(int px) {
        highTempPaint.setStrokeWidth(px);
        lowTempPaint.setStrokeWidth(px);
        columns.invalidate();
    }

    /** Number of columns shown across the view's width; fewer than one is refused. */
    public void setColumnNumber(int n) {
        // Zero would make onMeasure divide by zero.
        if (n < 1) {
            throw new IllegalArgumentException("column number must be at least 1: " + n);
        }
        columnNumber = n;
        // Column widths are only set in onMeasure, so a new count needs a layout pass.
        requestLayout();
    }

    public void setOnWeatherItemClickListener(OnWeatherItemClickListener l) {
        listener = l;
    }

    /** Shows one column per day; null shows nothing. */
    public void setList(List<Daily> list) {
        // Old columns are removed before the null check, so null also clears the strip.
        columns.removeAllViews();
        if (list == null) {
            return;
        }
        for (int i = 0; i < list.size(); i++) {
            Daily daily = list.get(i);
            // Only the first entry is marked as today, whatever its date.
            WeatherItemView item = new WeatherItemView(getContext(), daily, i == 0);
            // The listener is read at click time, so one set after setList still applies.
            item.setOnClickListener(v -> {
                if (listener != null) {
                    listener.onWeatherItemClick(item, daily);
                }
            });
            // Width 0 is a placeholder that onMeasure replaces.
            columns.addView(item, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT));
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Each column gets an equal share of the view's width before the columns are measured.
        int width = MeasureSpec.getSize(widthMeasureSpec) / columnNumber;
        for (int i = 0; i < columns.getChildCount(); i++) {
            // The params are changed before super.onMeasure, so this same pass uses the new
            // widths.
            columns.getChildAt(i).getLayoutParams().width = width;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** The row of columns; draws the lines over them, so they scroll together. */
    private class Columns extends LinearLayout {
        Columns(Context context) {
            super(context);
        }

        @Override
        protected void dispatchDraw(Canvas canvas) {
            // Children are drawn first, so the lines lie on top of the columns.
            super.dispatchDraw(canvas);
            int count = getChildCount();
            if (count == 0) {
                return;
            }
            // Extremes cover all columns, including those scrolled out of view, so the scale does
            // not shift while scrolling.
            int high = Integer.MIN_VALUE;
            int low = Integer.MAX_VALUE;
            for (int i = 0; i < count; i++) {
                WeatherItemView item = (WeatherItemView) getChildAt(i);
                high = Math.max(high, item.tempMax);
                low = Math.min(low, item.tempMin);
            }
            // Both paths use the same high and low, so the two lines share one scale.
            canvas.drawPath(path(high, low, true), highTempPaint);
            canvas.drawPath(path(high, low, false), lowTempPaint);
        }

        /** Path through each column's maximum (or minimum), placed in its band between high and low. */
        private Path path(int high, int low, boolean max) {
            Path path = new Path();
            float px = 0;
            float py = 0;
            for (int i = 0; i < getChildCount(); i++) {
                WeatherItemView item = (WeatherItemView) getChildAt(i);
                // A sixth of the band is kept free above and below: a 90dp band leaves 60dp for
                // the line.
                float inset = item.band.getHeight() / 6f;
                float span = item.band.getHeight() - 2 * inset;
                int temp = max ? item.tempMax : item.tempMin;
                // Equal extremes put every point in the middle of the band.
                float ratio = high == low ? 0.5f : (high - temp) / (float) (high - low);
                float x = item.getLeft() + item.getWidth() / 2f;
                // The band's top is relative to the item and the item's top to the row, so both
                // are added.
                float y = item.getTop() + item.band.getTop() + inset + ratio * span;
                if (i == 0) {
                    path.moveTo(x, y);
                } else if (lineType == 1) {
                    path.lineTo(x, y);
                } else {
                    // Both control points sit at the middle x, one at each end's height, so the
                    // curve leaves and reaches every point level.
                    float mx = (px + x) / 2;
                    path.cubicTo(mx, py, mx, y, x, y);
                }
                px = x;
                py = y;
            }
            return path;
        }
    }
}
