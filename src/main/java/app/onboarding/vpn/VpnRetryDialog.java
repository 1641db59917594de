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

import n.i.b.f;
import n.n.b.e_2;
import n.q.b0;
import n.q.s_2;

import p.p.b.i;
import p.p.b.j;

/**
 * Dialog bound to the activity-scoped ScreenViewModel that closes itself on certain events.
 */
public final class VpnRetryDialog extends BaseDialogFragment {
    public final p.d viewModel$delegate;
    public final s_2<Event<Integer>> retryObserver;

    public VpnRetryDialog() {
        // Obtains the view model from the activity's store so it is shared with the activity, not
        // tied to the dialog.
        final class ViewModelLoader extends j implements p.p.a.a<ScreenViewModel> {

            ViewModelLoader() {
                super(0);
            }

            @Override // p.p.a.a
            public Object a() {
                e_2 activity = VpnRetryDialog.this.S();
                i.d(activity, "requireActivity()");
                VpnRetryViewModelFactoryDefault creator = VpnRetryViewModelFactoryDefault.instance;
                b0 viewModel = f.J(activity, new CreatorViewModelFactory<>(creator)).a(ScreenViewModel.class);
                i.d(viewModel, "ViewModelProviders.of(th\u2026ator)).get(T::class.java)");
                return (ScreenViewModel) viewModel;
            }
        }

        // Resolved lazily since requireActivity fails before the dialog is attached.
        this.viewModel$delegate = e.g.a.e.a.o0(new ViewModelLoader());
        this.retryObserver = new s_2() {
            @Override
            public void d(Object value) {
                Event event = (Event) value;
                // Null events are ignored.
                if (event != null) {
                    int intValue = ((Number) event.content).intValue();
                    // Codes 3, 5, 6 and 7 close the dialog; others are left for other observers.
                    if (intValue == 3 || intValue == 5 || intValue == 6 || intValue == 7) {
                        VpnRetryDialog.this.k0();
                    }
                }
            }
        };
    }

    @Override
    public void D(Bundle bundle) {
        super.D(bundle);
        // Style 1 applies DialogTheme with no title bar.
        h0(1, R.style.DialogTheme);
    }

    @Override
    public View E(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        i.e(layoutInflater, "inflater");
        DialogVpnRetryBinding binding = (DialogVpnRetryBinding) ViewDataBinding.o(layoutInflater, R.layout.dialog_vpn_retry, viewGroup, false, null);
        i.d(binding, "DialogVpnRetryBinding.in\u2026flater, container, false)");
        binding.setViewModel(getViewModel());
        // Lifecycle owner set so bound live values update the layout.
        binding.C(u());
        // Observing with the view lifecycle owner drops the observer when the view is destroyed.
        getViewModel().events.f(u(), this.retryObserver);
        return binding.f_3;
    }

    private final ScreenViewModel getViewModel() {
        return (ScreenViewModel) this.viewModel$delegate.getValue();
    }

    @Override
    public void G() {
        super.G();
    }

    @Override
    public void onViewDestroyed() {
    }
}
