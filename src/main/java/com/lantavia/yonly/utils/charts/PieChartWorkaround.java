/*
 * A pie chart view inflated from XML that replaces the library's default renderer with
 * DrawCacheRenderer, which is built from the same animator and viewport handler the chart already
 * uses.
 */
package com.lantavia.yonly.utils.charts;

import android.content.Context;
import android.util.AttributeSet;

import app.chart.DrawCacheRenderer;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.utils.ViewPortHandler;

import com.github.mikephil.charting.charts.PieChart;

public final class PieChartWorkaround extends PieChart {
    public PieChartWorkaround(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        ChartAnimator animator = getAnimator();
        ViewPortHandler viewPortHandler = getViewPortHandler();
        setRenderer(new DrawCacheRenderer(this, animator, viewPortHandler));
    }
}
