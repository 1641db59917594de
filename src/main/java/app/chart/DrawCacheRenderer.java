package app.chart;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import e.f.a.a.b.b;
import e.f.a.a.i.g;
import e.f.a.a.j.f;

import java.lang.ref.WeakReference;

import p.p.b.i;

/**
 * Renderer that draws the extra content only while the chart's cached bitmap
 * is still available.
 */
public final class DrawCacheRenderer extends g {

    /**
     * The null checks on the arguments run only after the superclass constructor has already
     * received them.
     */
    public DrawCacheRenderer(b chart, e.f.a.a.a.a animator, f viewPortHandler) {
        super(chart, animator, viewPortHandler);
        i.e(chart, "chart");
        i.e(animator, "animator");
        i.e(viewPortHandler, "viewPortHandler");
    }

    @Override
    public void b(Canvas canvas) {
        // p_3 holds the cached bitmap only weakly, so it may already be cleared; drawing is
        // skipped when the reference or its bitmap is missing.
        WeakReference<Bitmap> cacheRef = this.p_3;
        if (cacheRef != null && cacheRef.get() != null) {
            super.b(canvas);
        }
    }
}
