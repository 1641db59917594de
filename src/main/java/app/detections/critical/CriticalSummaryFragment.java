package app.detections.critical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.CreatorViewModelFactory;
import app.ui.binding.SectionBaseBinding;

import n.q.b0;

/**
 * Shows the critical summary section bound to a view model scoped to this fragment.
 */
public final class CriticalSummaryFragment extends Fragment {

    
    /**
     * Resolved lazily through the provider so the same instance survives configuration changes.
     */
    public final p.d viewModel = e.g.a.e.a.o0(new p.p.a.a<CriticalSummaryViewModel>() {
        @Override
        public CriticalSummaryViewModel a() {
            b0 viewModel = n.i.b.f.I(CriticalSummaryFragment.this, new CreatorViewModelFactory<>(CriticalSummaryViewModelFactory.INSTANCE)).a(CriticalSummaryViewModel.class);
            p.p.b.i.d(viewModel, "ViewModelProviders.of(th\u2026ator)).get(T::class.java)");
            return (CriticalSummaryViewModel) viewModel;
        }
    });

    public final CriticalSummaryViewModel getViewModel() {
        return (CriticalSummaryViewModel) this.viewModel.getValue();
    }

    
    @Override
    public View E(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                             Bundle bundle) {
        SectionBaseBinding inflate =
                SectionBaseBinding.inflate(layoutInflater);
        p.p.b.i.d(inflate, "ContentSummaryCriticalBinding.inflate(inflater)");
        inflate.setViewModel(getViewModel());
        // Lets the binding observe LiveData with the view lifecycle, so updates stop when the view
        // is destroyed.
        inflate.C(u());
        return inflate.f_3;
    }

    @Override
    public void G() {
        // Marks the superclass callback as called; without it the fragment framework rejects this
        // lifecycle step.
        this.H = true;
    }
}
