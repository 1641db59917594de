/*
 * Dialog for the VPN retry step, bound to the ScreenViewModel held by its host activity, so the
 * dialog and activity share one events stream. The view model is looked up lazily. onCreateView
 * binds it to the layout and observes its events for the life of the view. An event with id 3, 5,
 * 6 or 7 dismisses the dialog, and any other id is ignored.
 */
package app.onboarding.vpn;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;

import app.core.CreatorViewModelFactory;
import app.core.Event;
import app.client.core.databinding.DialogVpnRetryBinding;
import app.ui.base.BaseDialogFragment;

import com.lantavia.yonly.R;

import androidx.lifecycle.ViewModelProviders;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Observer;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import androidx.databinding.DataBindingUtil;

public final class VpnRetryDialog extends BaseDialogFragment {
    public final Lazy viewModel$delegate;
    public final Observer<Event<Integer>> retryObserver;

    public VpnRetryDialog() {
        final class ViewModelLoader extends Lambda<ScreenViewModel> implements Function0<ScreenViewModel> {

            ViewModelLoader() {
                super(0);
            }

            @Override // kotlin.jvm.functions.Function0
            public ScreenViewModel invoke() {
                FragmentActivity activity = VpnRetryDialog.this.requireActivity();
                Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
                VpnRetryViewModelFactoryDefault creator = VpnRetryViewModelFactoryDefault.instance;
                // Scoped to the activity, so the model outlives the dialog and is shared with the
                // activity. The creator runs only when the activity holds no ScreenViewModel yet.
                ViewModel viewModel = ViewModelProviders.of(activity, new CreatorViewModelFactory<>(creator)).get(ScreenViewModel.class);
                Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th\u2026ator)).get(T::class.java)");
                return (ScreenViewModel) viewModel;
            }
        }

        this.viewModel$delegate = LazyKt.lazy(new ViewModelLoader());
        this.retryObserver = new Observer() {
            @Override
            public void onChanged(Object value) {
                Event event = (Event) value;
                if (event != null) {
                    // Each new observer receives the latest stored event. For example, the 3
                    // posted by ScreenViewModel's constructor dismisses the dialog as soon as its
                    // view starts observing.
                    int intValue = ((Number) event.content).intValue();
                    if (intValue == 3 || intValue == 5 || intValue == 6 || intValue == 7) {
                        VpnRetryDialog.this.dismiss();
                    }
                }
            }
        };
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // Set in onCreate, before the dialog is built, so the style takes effect.
        setStyle(1, R.style.DialogTheme);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        Intrinsics.checkNotNullParameter(layoutInflater, "inflater");
        // attachToRoot is false because the fragment attaches the returned root itself.
        DialogVpnRetryBinding binding = (DialogVpnRetryBinding) DataBindingUtil.inflate(layoutInflater, R.layout.dialog_vpn_retry, viewGroup, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "DialogVpnRetryBinding.in\u2026flater, container, false)");
        binding.setViewModel(getViewModel());
        // Tied to the view's lifecycle, so bound LiveData stops updating when the view is
        // destroyed while the fragment instance lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        // The view lifecycle removes this observer in onDestroyView, so a recreated view adds one
        // observer, not a second one.
        getViewModel().events.observe(getViewLifecycleOwner(), this.retryObserver);
        return binding.getRoot();
    }

    private final ScreenViewModel getViewModel() {
        return (ScreenViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    /**
     * Nothing to release here, because the observer is already tied to the view lifecycle.
     */
    @Override
    public void onViewDestroyed() {
    }
}
