/*
 * Stores the given SecuredTrafficFragment in the final field this$0, set once by the constructor
 * and never reassigned.
 */
package app.details.securedtraffic;

/**
 * Holder of the SecuredTrafficFragment whose resources ChartViewModelProvider reads; it stands for
 * the fragment itself.
 */
public final class ChartViewModelInitializer {
    public final SecuredTrafficFragment this$0;

    public ChartViewModelInitializer(SecuredTrafficFragment fragment) {
        this.this$0 = fragment;
    }
}
