/*
 * Shows the tracker summary by binding the content_summary_trackers layout to a
 * TrackerSummaryViewModel. The view model comes from ViewModelProviders with a
 * CreatorViewModelFactory built on TrackerSummaryFactory, so it is scoped to this fragment and
 * outlives each view. onCreateView inflates the binding, then hands it the view model and the view
 * lifecycle owner.
 */
package app.details.content;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;

import com.lantavia.yonly.R;

import app.core.CreatorViewModelFactory;
import app.ui.binding.ContentSummaryTrackersBinding;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import kotlin.Lazy;
import kotlin.LazyKt;

public final class TrackersSummaryFragment extends Fragment {

    public final Lazy viewModel;

    public TrackersSummaryFragment() {
        super();
        // Resolves the view model lazily on first access
        final class ViewModelLoader extends Lambda<TrackerSummaryViewModel> implements Function0<TrackerSummaryViewModel> {
            public ViewModelLoader() {
                super(0);
            }

            @Override
            public TrackerSummaryViewModel invoke() {
                TrackersSummaryFragment tranker = TrackersSummaryFragment.this;
                TrackerSummaryFactory factory = TrackerSummaryFactory.factory;
                // ViewModelProviders.of needs an attached fragment, so this runs on the first
                // getValue in onCreateView, not in the constructor; the provider returns the
                // stored instance if one exists.
                ViewModel model = ViewModelProviders.of(tranker, new CreatorViewModelFactory<>(factory)).get(TrackerSummaryViewModel.class);
                Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(th\u2026ator)).get(T::class.java)");
                return (TrackerSummaryViewModel) model;
            }
        }
        this.viewModel = LazyKt.lazy(new ViewModelLoader());
    }

    @Override // androidx.fragment.app.Fragment
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        // Inflated with a null parent and attachToRoot false, so container is not used and the
        // fragment framework attaches the returned root.
        ContentSummaryTrackersBinding binding = (ContentSummaryTrackersBinding) DataBindingUtil.inflate(inflater, R.layout.content_summary_trackers, null, false, null);
        Intrinsics.checkNotNullExpressionValue(binding, "ContentSummaryTrackersBinding.inflate(inflater)");
        binding.setSummary((TrackerSummaryViewModel) this.viewModel.getValue());
        // With the view lifecycle owner, LiveData read by the layout is observed only while the
        // view exists, while the view model lives on.
        binding.setLifecycleOwner(getViewLifecycleOwner());
        return binding.getRoot();
    }

    @Override // androidx.fragment.app.Fragment
    public void onDestroyView() {
        super.onDestroyView();
    }
}
