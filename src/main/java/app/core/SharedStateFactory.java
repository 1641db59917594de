/*
 * A creator function returning a new CardsViewModel on every invoke, for places that expect a
 * no-argument view model creator such as CreatorViewModelFactory.
 */
package app.core;

import app.dashboard.CardsViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SharedStateFactory extends Lambda<CardsViewModel> implements Function0<CardsViewModel> {
    public static final SharedStateFactory INSTANCE = new SharedStateFactory();

    public SharedStateFactory() {
        super(0);
    }

    @Override
    public final CardsViewModel invoke() {
        return new CardsViewModel();
    }
}
