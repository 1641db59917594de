/*
 * Shows the profiler summary card. onCreateView inflates ContentSummaryProfilerBinding, gives it
 * the SummaryState and binds it to the view's lifecycle.
 */
package profiler.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.core.CreatorViewModelFactory;
import app.client.core.databinding.ContentSummaryProfilerBinding;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class ProfilerSummaryFragment extends Fragment {
	public final Lazy viewModel$delegate;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Intrinsics.checkNotNullParameter(inflater, "inflater");
		ContentSummaryProfilerBinding binding = ContentSummaryProfilerBinding.inflate(inflater);
		Intrinsics.checkNotNullExpressionValue(binding, "ContentSummaryProfilerBinding.inflate(inflater)");
		binding.setViewModel((SummaryState) this.viewModel$delegate.getValue());
		// Without a lifecycle owner, the binding does not observe LiveData values and would not
		// refresh when the categories change.
		binding.setLifecycleOwner(this.getViewLifecycleOwner());
		View root = binding.getRoot();
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	public ProfilerSummaryFragment() {
		// The Lazy delays the ViewModelProviders lookup until onCreateView, when the fragment is
		// attached. Because the provider is scoped to this fragment, the same SummaryState comes
		// back after configuration changes, and the factory runs only when none is stored.
		Function0<SummaryState> initializer = new Function0<SummaryState>() {
			@Override
			public SummaryState invoke() {
				Fragment fragment = ProfilerSummaryFragment.this;
				SummaryViewModelFactory factory = SummaryViewModelFactory.INSTANCE;
				ViewModel viewModel = ViewModelProviders.of(fragment, new CreatorViewModelFactory<>(factory)).get(SummaryState.class);
				Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th\u2026ator)).get(T::class.java)");
				return (SummaryState) viewModel;
			}
		};
		viewModel$delegate = LazyKt.lazy(initializer);
	}
}
