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

import n.i.b.f;
import n.n.b.e_2;
import n.q.b0;
import n.q.s_2;

import p.p.b.j;

/**
 * Restart confirmation dialog whose buttons bind to a RestartViewModel shared with the hosting
 * activity.
 */
public final class RestartDialog extends BaseDialogFragment {
    /**
     * Both values are created lazily on first use, so one observer instance is reused.
     */
    public final p.d viewModelLazy = e.g.a.e.a.o0(new ViewModelCreator());
    public final p.d observerLazy = e.g.a.e.a.o0(new ObserverCreator());

    public final RestartViewModel getViewModel() {
        return (RestartViewModel) this.viewModelLazy.getValue();
    }

    @Override
    public void D(Bundle savedInstanceState) {
        super.D(savedInstanceState);
        h0(1, R.style.DialogTheme);
    }

    @Override
    public View E(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        DialogRestartBinding dialogBinding = (DialogRestartBinding) ViewDataBinding.o(inflater, R.layout.dialog_restart, container, false, null);
        dialogBinding.setButtonsModel(getViewModel());
        // The observer is tied to u(), so it stops receiving events when that lifecycle ends.
        getViewModel().getEvents().f(u(), (s_2) this.observerLazy.getValue());
        View view = dialogBinding.f_3;
        return view;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Posting 253 tells activity-scoped listeners the dialog went away; RestartObserver
        // ignores this value.
        getViewModel().postEvent(253);
    }

    @Override
    public void G() {
        super.G();
    }

    @Override
    public void clearViewCache() {
    }

    private final class ViewModelCreator extends j implements p.p.a.a<RestartViewModel> {
        ViewModelCreator() {
            super(0);
        }

        @Override
        public RestartViewModel a() {
            // The view model is scoped to the activity, so the activity and this dialog see the
            // same events.
            e_2 activity = S();
            RestartViewModelFactory creator = RestartViewModelFactory.instance;
            b0 viewModel = f.J(activity, new CreatorViewModelFactory<>(creator)).a(RestartViewModel.class);
            return (RestartViewModel) viewModel;
        }
    }

    private final class ObserverCreator extends j implements p.p.a.a<s_2<Event<Integer>>> {
        ObserverCreator() {
            super(0);
        }

        @Override
        public s_2<Event<Integer>> a() {
            return new RestartObserver<>(RestartDialog.this);
        }
    }
}
