/*
 * Keeps the fragment in a final field typed as plain Fragment, so it can hold any fragment, not
 * only NetworkFragment.
 */
package app.network.dashboard;

import androidx.fragment.app.Fragment;

/**
 * The fragment a QueriesViewModelInitializer reads its resources from (NetworkFragment passes
 * itself); this$0 is the fragment.
 */
public final class Scope {
    public final Fragment this$0;

    public Scope(Fragment fragment) {
        this.this$0 = fragment;
    }
}
