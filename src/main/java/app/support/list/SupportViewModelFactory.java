/*
 * Builds a new SupportViewModel with its preset app list each time it is called, for use as a
 * no-argument creator function.
 */
package app.support.list;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SupportViewModelFactory extends Lambda<SupportViewModel> implements Function0<SupportViewModel>
{

    public static final SupportViewModelFactory INSTANCE = new SupportViewModelFactory();

    public SupportViewModelFactory()
    {
        super(0);
    }

    @Override
    public final SupportViewModel invoke()
    {
        return new SupportViewModel();
    }
}
