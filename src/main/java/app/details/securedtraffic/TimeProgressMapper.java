/*
 * Maps an "hours:minutes" string to a progress percentage. It calls
 * SecuredTrafficViewModel.access$toProgress with a span of one or seven days, chosen by index.
 * viewModel is stored as Object and cast on every apply, so it must be a SecuredTrafficViewModel.
 * A null input string throws before any percentage is computed.
 */
package app.details.securedtraffic;

public final class TimeProgressMapper<I, O> implements androidx.arch.core.util.Function {
    public final int index;
    public final Object viewModel;

    public TimeProgressMapper(int index, Object viewModel) {
        this.index = index;
        this.viewModel = viewModel;
    }

    // index 1 measures against one day, index 0 against seven days
    @Override
    public final Object apply(Object obj) {
        int i = this.index;
        if (i != 0) {
            if (i == 1) {
                String value = (String) obj;
                SecuredTrafficViewModel model = (SecuredTrafficViewModel) this.viewModel;
                // A null time string throws here, before the regex in access$toProgress runs.
                kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "it");
                return SecuredTrafficViewModel.access$toProgress(model, value, 1);
            }
            throw null;
        }
        String value = (String) obj;
        SecuredTrafficViewModel model = (SecuredTrafficViewModel) this.viewModel;
        kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(value, "it");
        return SecuredTrafficViewModel.access$toProgress(model, value, 7);
    }
}
