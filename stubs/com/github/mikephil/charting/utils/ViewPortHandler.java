// Stand-in for ViewPortHandler of MPAndroidChart, not the library: it only keeps the chart's size.
package com.github.mikephil.charting.utils;

public class ViewPortHandler {
    private float chartWidth;
    private float chartHeight;

    public void setChartDimens(float width, float height) {
        // Only the size is kept; the library also sets the content rectangle from these
        // dimensions.
        this.chartWidth = width;
        this.chartHeight = height;
    }

    public float getChartWidth() {
        return chartWidth;
    }

    public float getChartHeight() {
        return chartHeight;
    }
}
