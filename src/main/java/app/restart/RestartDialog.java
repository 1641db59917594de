/*
 * Shows the restart dialog, a title-less dialog fragment whose layout is bound to a
 * RestartViewModel. Both the view model and the observer are created lazily. The view model is
 * taken from the host activity's ViewModelProvider, so anything else in that activity that asks
 * for a RestartViewModel shares the same instance and event stream. Events posted there reach a
 * RestartObserver, which may dismiss this dialog. Dismissing the dialog posts the value 253 back
 * into the same stream.
 */
package app.restart;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.core.CreatorViewModelFactory;
import app.core.Event;
import app.ui.base.BaseDialogFragment;
import app.ui.binding.DialogRestartBinding;

import androidx.lifecycle.ViewModelProviders;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import androidx.databinding.DataBindingUtil;

public final class RestartDialog extends BaseDialogFragment {
    /**
     * The first getViewModel call runs ViewModelCreator, which calls requireActivity. Because of
     * that, getViewModel must not be called before the fragment is attached.
     */
    public final Lazy viewModelLazy = LazyKt.lazy(new ViewModelCreator());
    /**
     * A single RestartObserver is created once and reused every time a view is created for this
     * fragment.
     */
    public final Lazy observerLazy = LazyKt.lazy(new ObserverCreator());

    public final RestartViewModel getViewModel() {
        return (RestartViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Style 1 is DialogFragment.STYLE_NO_TITLE; the look comes from the DialogTheme resource.
        setStyle(1, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogRestartBinding dialogBinding = (DialogRestartBinding) DataBindingUtil.inflate(inflater, R.layout.dialog_restart, container, false, null);
        // The layout's buttons bind to the same activity-scoped view model that the observer below
        // listens to.
        dialogBinding.setButtonsModel(getViewModel());
        // The observer is tied to getViewLifecycleOwner(), so it stops receiving events when that lifecycle ends.
        getViewModel().getEvents().observe(getViewLifecycleOwner(), (Observer) this.observerLazy.getValue());
        View view = dialogBinding.getRoot();
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // The observer ignores content 253, so this event never asks the already dismissed dialog
        // to close again.
        getViewModel().postEvent(253);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onViewDestroyed() {
    }

    private final class ViewModelCreator extends Lambda<RestartViewModel> implements Function0<RestartViewModel> {
        ViewModelCreator() {
            super(0);
        }

        @Override
        public RestartViewModel invoke() {
            FragmentActivity activity = requireActivity();
            RestartViewModelFactory creator = RestartViewModelFactory.instance;
            // The creator is only invoked when the activity has no RestartViewModel yet; otherwise
            // the existing one is returned.
            ViewModel viewModel = ViewModelProviders.of(activity, new CreatorViewModelFactory<>(creator)).get(RestartViewModel.class);
            return (RestartViewModel) viewModel;
        }
    }

    private final class ObserverCreator extends Lambda<Observer<Event<Integer>>> implements Function0<Observer<Event<Integer>>> {
        ObserverCreator() {
            super(0);
        }

        @Override
        public Observer<Event<Integer>> invoke() {
            return new RestartObserver<>(RestartDialog.this);
        }
    }
}
