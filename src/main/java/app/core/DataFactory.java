/*
 * A creator function that builds a new RestartViewModel with no arguments on each invoke, in the
 * shape CreatorViewModelFactory accepts.
 */
package app.core;

import app.restart.RestartViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DataFactory extends Lambda<RestartViewModel> implements Function0<RestartViewModel> {
    public static final DataFactory INSTANCE = new DataFactory();

    public DataFactory() {
        super(0);
    }

    @Override
    public final RestartViewModel invoke() {
        return new RestartViewModel();
    }
}
