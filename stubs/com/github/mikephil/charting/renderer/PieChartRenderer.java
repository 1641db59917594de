// Stand-in for PieChartRenderer of MPAndroidChart, not the library: drawData prepares the cache
// bitmap that drawExtras puts on the canvas.
package com.github.mikephil.charting.renderer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.lang.ref.WeakReference;

public class PieChartRenderer {
    protected final PieChart mChart;
    protected final ChartAnimator mAnimator;
    protected final ViewPortHandler mViewPortHandler;
    /** Bitmap the pie is drawn into; held weakly, so it may be gone when drawExtras runs. */
    protected WeakReference<Bitmap> mDrawBitmap;

    public PieChartRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        this.mChart = chart;
        this.mAnimator = animator;
        this.mViewPortHandler = viewPortHandler;
    }

    /** Makes (or clears) the cache bitmap at the chart's size. No call site sets chart data, so nothing is drawn into it. */
    public void drawData(Canvas canvas) {
        int width = (int) mViewPortHandler.getChartWidth();
        int height = (int) mViewPortHandler.getChartHeight();
        if (width <= 0 || height <= 0) {
            return;
        }
        Bitmap bitmap = mDrawBitmap == null ? null : mDrawBitmap.get();
        if (bitmap == null || bitmap.getWidth() != width || bitmap.getHeight() != height) {
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            mDrawBitmap = new WeakReference<>(bitmap);
        } else {
            bitmap.eraseColor(Color.TRANSPARENT);
        }
    }

    /** Puts the cache bitmap on the canvas. */
    public void drawExtras(Canvas canvas) {
        Bitmap bitmap = mDrawBitmap == null ? null : mDrawBitmap.get();
        if (bitmap != null) {
            // Only the cache bitmap is drawn; the library's drawExtras also draws the hole and the
            // center text around it.
            canvas.drawBitmap(bitmap, 0f, 0f, null);
        }
    }
}
