package app.details.securedtraffic;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import app.core.CreatorViewModelFactory;
import app.ui.binding.BaseSummaryBinding;

import com.lantavia.yonly.R;

import n.q.b0;

/**
 * Shows the secured-traffic summary cards bound to a SecuredTrafficViewModel.
 */
public final class SecuredTrafficFragment2 extends Fragment {

    public final p.d viewModel;

    public SecuredTrafficFragment2() {
        // obtains the view model lazily from this fragment's view model provider
        final class ViewModelInitializer extends p.p.b.j implements p.p.a.a<SecuredTrafficViewModel> {
            @Override // p.p.a.a
            public SecuredTrafficViewModel a() {
                SecuredTrafficFragment2 fragment = SecuredTrafficFragment2.this;
                SecuredTrafficViewModelFactory factory = SecuredTrafficViewModelFactory.INSTANCE;
                b0 model = n.i.b.f.I(fragment, new CreatorViewModelFactory<>(factory)).a(SecuredTrafficViewModel.class);
                p.p.b.i.d(model, "ViewModelProviders.of(th…ator)).get(T::class.java)");
                return (SecuredTrafficViewModel) model;
            }

            public ViewModelInitializer() {
                super(0);
            }
        }
        // Lazy, because the view model provider needs the fragment attached and cannot be reached
        // from the constructor.
        viewModel = e.g.a.e.a.o0(new ViewModelInitializer());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        p.p.b.i.e(inflater, "inflater");
        int initFlag = BaseSummaryBinding.initFlag;
        n.l.d component = n.l.f.a;
        BaseSummaryBinding summaryBindings = (BaseSummaryBinding) ViewDataBinding.o(inflater, R.layout.content_summary_secured_traffic, null,
                false, null);
        p.p.b.i.d(summaryBindings, "ContentSummarySecuredTra…Binding.inflate(inflater)");
        summaryBindings.setSummaryModel((SecuredTrafficViewModel) viewModel.getValue());
        // Sets the lifecycle owner so the bound LiveData updates while the view is shown.
        summaryBindings.C(u());
        return summaryBindings.f_3;
    }

    /**
     * Marks the super call as made, as the fragment lifecycle requires, without doing any other
     * work.
     */
    @Override
    public void G() {
        H = true;
    }
}
