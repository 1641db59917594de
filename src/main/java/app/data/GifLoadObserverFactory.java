/*
 * Creates a fresh GifLoadingObserver on each call. GifRepository wraps this in a lazy value, so
 * updateObserver holds a single instance that can be both added and removed.
 */
package app.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GifLoadObserverFactory extends Lambda<GifLoadingObserver> implements Function0<GifLoadingObserver>
{

    public static final GifLoadObserverFactory INSTANCE = new GifLoadObserverFactory();

    public GifLoadObserverFactory()
    {
        super(0);
    }

    @Override
    public final GifLoadingObserver invoke()
    {
        return new GifLoadingObserver();
    }
}
