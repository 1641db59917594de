package app.data;

import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.google.firebase.perf.metrics.Trace;

import kotlin.Pair;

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

    /** The image view the load goes into, when the listener was made for one; otherwise null. */
    public ImageView view;
    /** The (url, fallback) pair the image was loaded from, or null. */
    public Pair<?, ?> source;

    /**
     * For a load into {@code view} from {@code source}; the trace is stopped in the same way.
     */
    public PerformanceImageListener(ImageView view, Pair<?, ?> source, Trace trace)
    {
        this(trace);
        this.view = view;
        this.source = source;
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
