/*
 * Inflates the section binding, hands it a CriticalSummaryViewModel, and ties the binding's
 * LiveData observation to the view lifecycle. The view model is fetched lazily from
 * ViewModelProviders scoped to this fragment, with CreatorViewModelFactory wrapping
 * CriticalSummaryViewModelFactory.INSTANCE. So the same view model survives view recreation while
 * the fragment stays in its ViewModel store.
 */
package app.detections.critical;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import app.core.CreatorViewModelFactory;
import app.ui.binding.SectionBaseBinding;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CriticalSummaryFragment extends Fragment {

    
    /**
     * Nothing is fetched at construction; the first getViewModel() call resolves it, and that call
     * must come after the fragment is attached, because ViewModelProviders.of needs the fragment's
     * application.
     */
    public final Lazy viewModel = LazyKt.lazy(new Function0<CriticalSummaryViewModel>() {
        @Override
        public CriticalSummaryViewModel invoke() {
            ViewModel viewModel = ViewModelProviders.of(CriticalSummaryFragment.this, new CreatorViewModelFactory<>(CriticalSummaryViewModelFactory.INSTANCE)).get(CriticalSummaryViewModel.class);
            // Throws NullPointerException carrying this text if the provider returned null; the
            // text is only a diagnostic.
            Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th\u2026ator)).get(T::class.java)");
            return (CriticalSummaryViewModel) viewModel;
        }
    });

    public final CriticalSummaryViewModel getViewModel() {
        return (CriticalSummaryViewModel) this.viewModel.getValue();
    }

    
    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup,
                                             Bundle bundle) {
        SectionBaseBinding inflate =
                SectionBaseBinding.inflate(layoutInflater);
        Intrinsics.checkNotNullExpressionValue(inflate, "ContentSummaryCriticalBinding.inflate(inflater)");
        inflate.setViewModel(getViewModel());
        // With the view lifecycle owner, bound LiveData stops updating once the view is destroyed,
        // even while the fragment itself lives on, for example on the back stack.
        inflate.setLifecycleOwner(getViewLifecycleOwner());
        return inflate.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }
}
