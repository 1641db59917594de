/*
 * Creates a new GifFlagObserver on each call. GifRepository's flagObserver lazy calls this once,
 * so the observer added to and removed from the combined state is one object.
 */
package app.data;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GifUpdateObserverFactory extends Lambda<GifFlagObserver> implements Function0<GifFlagObserver>
{

    public static final GifUpdateObserverFactory INSTANCE = new GifUpdateObserverFactory();

    public GifUpdateObserverFactory()
    {
        super(0);
    }

    @Override
    public final GifFlagObserver invoke()
    {
        return new GifFlagObserver();
    }
}
