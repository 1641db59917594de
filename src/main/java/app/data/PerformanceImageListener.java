package app.data;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.perf.metrics.Trace;

/**
 * Stops the trace when the image load ends, whether it succeeds or fails.
 */
public final class PerformanceImageListener implements RequestListener
{

    public final Trace trace;

    public PerformanceImageListener(Trace trace)
    {
        super();
        this.trace = trace;
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target target, boolean isFirstResource)
    {
        this.trace.stop();
        // Returning false lets Glide carry on with its own failure handling.
        return false;
    }

    @Override
    public boolean onResourceReady(Object resource, Object model, Target target, DataSource dataSource, boolean isFirstResource)
    {
        Drawable drawable = (Drawable) resource;
        this.trace.stop();
        // Returning false lets Glide set the image on the target.
        return false;
    }
}
