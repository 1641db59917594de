/*
 * The fragment is kept in a final field, so a holder stays tied to the same DetailsFragment for
 * its whole life.
 */
package app.details;

/**
 * Holder of the DetailsFragment that ScrollToContentRunnable scrolls; it stands for the fragment
 * itself.
 */
public final class DetailsScroller {
    public final DetailsFragment fragment;

    public DetailsScroller(DetailsFragment fragment) {
        this.fragment = fragment;
    }
}
