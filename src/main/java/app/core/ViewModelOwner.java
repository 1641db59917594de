/*
 * Lets a confirmation dialog borrow the ConfirmationViewModel of its target fragment or activity.
 */
package app.core;

public interface ViewModelOwner {
    ConfirmationViewModel getViewModel();
}
