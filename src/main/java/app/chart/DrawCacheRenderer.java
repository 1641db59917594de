package app.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.renderer.PieChartRenderer;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.github.mikephil.charting.animation.ChartAnimator;

import java.lang.ref.WeakReference;

import kotlin.jvm.internal.Intrinsics;

/**
 * Renderer that draws the extra content only while the chart's cached bitmap
 * is still available.
 */
public final class DrawCacheRenderer extends PieChartRenderer {

    /**
     * The null checks on the arguments run only after the superclass constructor has already
     * received them.
     */
    public DrawCacheRenderer(PieChart chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
        Intrinsics.checkNotNullParameter(chart, "chart");
        Intrinsics.checkNotNullParameter(animator, "animator");
        Intrinsics.checkNotNullParameter(viewPortHandler, "viewPortHandler");
    }

    @Override
    public void drawExtras(Canvas canvas) {
        // mDrawBitmap holds the cached bitmap only weakly, so it may already be cleared; drawing is
        // skipped when the reference or its bitmap is missing.
        WeakReference<Bitmap> cacheRef = this.mDrawBitmap;
        if (cacheRef != null && cacheRef.get() != null) {
            super.drawExtras(canvas);
        }
    }
}
