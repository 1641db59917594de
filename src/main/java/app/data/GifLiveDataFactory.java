/*
 * Supplies one of two shared observer singletons for GifRepository's lazy fields, chosen by the
 * type fixed at construction: 0 gives TenorUpdateObserver.INSTANCE and 1 gives
 * GifDataObserver.INSTANCE.
 */
package app.data;

import androidx.lifecycle.Observer;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class GifLiveDataFactory extends Lambda<Observer<Boolean>> implements Function0<Observer<Boolean>>
{

    public static final GifLiveDataFactory factoryOff = new GifLiveDataFactory(0);
    public static final GifLiveDataFactory factoryOn = new GifLiveDataFactory(1);

    public final int type;

    @Override
    public final Observer<Boolean> invoke()
    {
        switch(this.type)
        {
            case 0:
                return TenorUpdateObserver.INSTANCE;

            case 1:
                return GifDataObserver.INSTANCE;

            // Any other type throws a NullPointerException, so only 0 and 1 are valid.
            default:
                throw null;
        }
    }

    public GifLiveDataFactory(int type)
    {
        super(0);
        this.type = type;
    }
}
