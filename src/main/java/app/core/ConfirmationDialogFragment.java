/*
 * Shows a confirmation dialog whose view model is borrowed from a ViewModelOwner, which is the
 * target fragment or else the hosting activity. onCreateView finds the owner, binds the inflated
 * layout to that model and subscribes to its action events. A Confirm or Cancel event that is
 * already marked handled closes the dialog. On dismissal the fragment posts a Dismiss event back
 * into the same model, so the owner's observers learn the dialog is gone. getViewModel must not
 * run before onCreateView has stored the owner.
 */
package app.core;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import app.ui.base.BaseDialogFragment;
import app.ui.binding.DialogConfirmationBinding;

import com.lantavia.yonly.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ConfirmationDialogFragment extends BaseDialogFragment {

    public static final Companion companion = new Companion(null);
    /**
     * Resolved from viewModelOwner on the first getViewModel call and cached after that, so the
     * owner must be set first; assigning a different owner later does not change the cached model.
     */
    public final Lazy viewModel$delegate;
    public ViewModelOwner viewModelOwner;
    /**
     * A Dismiss event never closes the dialog, so the Dismiss posted from onDismiss does not call
     * dismiss a second time; an action of any other subtype throws NoWhenBranchMatchedException.
     */
    public final Observer<Event<ConfirmationViewModel.DialogAction>> actionObserver = new Observer<Event<ConfirmationViewModel.DialogAction>>() {
        @Override
        public void onChanged(Event<ConfirmationViewModel.DialogAction> event) {
            if (event != null) {
                ConfirmationViewModel.DialogAction action = event.content;
                boolean handled;
                if (Intrinsics.areEqual(action, ConfirmationViewModel.DialogAction.Confirm.INSTANCE) || Intrinsics.areEqual(action, ConfirmationViewModel.DialogAction.Cancel.INSTANCE)) {
                    handled = event.handled;
                } else {
                    if (!Intrinsics.areEqual(action, ConfirmationViewModel.DialogAction.Dismiss.INSTANCE)) {
                        throw new NoWhenBranchMatchedException();
                    }
                    handled = false;
                }
                // The expression is non-null exactly when handled is true: a Confirm whose content
                // was already taken through getContentIfNotHandled closes the dialog, while an
                // untaken Confirm leaves it open.
                if ((!handled ? null : event) != null) {
                    ConfirmationDialogFragment.this.dismiss();
                }
            }
        }
    };

    public ConfirmationDialogFragment() {
        // Resolves the view model from the owner found in onCreateView
        final class ViewModelInitializer extends Lambda<ConfirmationViewModel> implements Function0<ConfirmationViewModel> {
            ViewModelInitializer() {
                super(0);
            }

            @Override
            public ConfirmationViewModel invoke() {
                return ConfirmationDialogFragment.this.viewModelOwner.getViewModel();
            }
        }
        Function0<ConfirmationViewModel> viewModelInitializer = new ViewModelInitializer();
        this.viewModel$delegate = LazyKt.lazy(viewModelInitializer);
    }

    public final ConfirmationViewModel getViewModel() {
        return (ConfirmationViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE, so the dialog has no title bar and uses the
        // app's dialog theme.
        setStyle(1, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        ViewModelOwner viewModelOwner;
        // A target fragment is preferred as owner; the activity is used only when getTargetFragment() returns
        // null.
        Object activity = getTargetFragment();
        if (activity == null) {
            activity = requireActivity();
        }
        if (activity instanceof ViewModelOwner) {
            viewModelOwner = (ViewModelOwner) activity;
        } else {
            viewModelOwner = null;
        }
        // Without an owner no view is created, so the view model is never resolved and no actions
        // are observed.
        if (viewModelOwner == null) {
            return null;
        }
        // Must be assigned before getViewModel is called below, because the lazy initializer reads
        // this field.
        this.viewModelOwner = viewModelOwner;

        DialogConfirmationBinding binding = DialogConfirmationBinding.inflate(layoutInflater, viewGroup, false);
        binding.setViewModel(getViewModel());
        // Observing with getViewLifecycleOwner() as owner ties the subscription to this fragment's view lifecycle.
        getViewModel().actions.observe(getViewLifecycleOwner(), this.actionObserver);
        return binding.getRoot();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        super.onDismiss(dialogInterface);
        // Reports the dismissal through the same LiveData that the owner observes; setValue must
        // run on the main thread, which is where onDismiss is called.
        getViewModel().pendingActions.setValue(new Event<>(ConfirmationViewModel.DialogAction.Dismiss.INSTANCE));
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewDestroyed() {
    }

    public static final class Companion {

        public Companion(DefaultConstructorMarker marker) {
        }

    }
}
