// Stand-in for ChartAnimator of MPAndroidChart, not the library: charts here are drawn at once,
// so it holds no animation state.
package com.github.mikephil.charting.animation;

public class ChartAnimator {
    public ChartAnimator() {
    }
}
