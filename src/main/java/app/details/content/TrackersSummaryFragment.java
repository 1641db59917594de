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

import n.q.b0;

import p.p.a.a;
import p.p.b.Intrinsics;
import p.p.b.j;

public final class TrackersSummaryFragment extends Fragment {

    public final p.d viewModel;

    public TrackersSummaryFragment() {
        super();
        // Resolves the view model lazily on first access
        final class ViewModelLoader extends j implements a<TrackerSummaryViewModel> {
            public ViewModelLoader() {
                super(0);
            }

            @Override // p.p.a.a
            public Object a() {
                TrackersSummaryFragment tranker = TrackersSummaryFragment.this;
                TrackerSummaryFactory factory = TrackerSummaryFactory.factory;
                // Scoped to this fragment, so the view model survives configuration changes but
                // not removal of the fragment.
                b0 model = n.i.b.f.I(tranker, new CreatorViewModelFactory<>(factory)).a(TrackerSummaryViewModel.class);
                Intrinsics.d(model, "ViewModelProviders.of(th\u2026ator)).get(T::class.java)");
                return (TrackerSummaryViewModel) model;
            }
        }
        this.viewModel = e.g.a.e.a.o0(new ViewModelLoader());
    }

    @Override // androidx.fragment.app.Fragment
    public View E(LayoutInflater inflater, ViewGroup container, Bundle bundle) {
        Intrinsics.e(inflater, "inflater");
        // Inflates without a parent, so the root layout params come from the layout itself.
        ContentSummaryTrackersBinding binding = (ContentSummaryTrackersBinding) ViewDataBinding.o(inflater, R.layout.content_summary_trackers, null, false, null);
        Intrinsics.d(binding, "ContentSummaryTrackersBinding.inflate(inflater)");
        binding.setSummary((TrackerSummaryViewModel) this.viewModel.getValue());
        // The lifecycle owner lets the LiveData bindings update the view and stop observing when
        // it goes away.
        binding.C(u());
        return binding.f_3;
    }

    @Override // androidx.fragment.app.Fragment
    public void G() {
        // Sets the flag the Fragment base class checks to confirm the lifecycle callback was
        // handled.
        this.H = true;
    }
}
