/*
 * Zero-argument function whose invoke returns a new SummaryViewModel; the static factory field is
 * the shared instance.
 */
package app.details.dialog;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SummaryViewModelFactory extends Lambda<SummaryViewModel> implements Function0<SummaryViewModel> {

    public static final SummaryViewModelFactory factory = new SummaryViewModelFactory();

    public SummaryViewModelFactory() {
        super(0);
    }

    @Override
    public SummaryViewModel invoke() {
        return new SummaryViewModel();
    }
}
