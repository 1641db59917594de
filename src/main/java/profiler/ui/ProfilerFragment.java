/*
 * Inflates content_profiler, binds it to the activity-scoped ProfilerViewModel and feeds that
 * model's topCountries and topDomains into two non-scrolling lists. Taps come back from the model
 * as mutableEvents, which open OtherProfilerDialog with 1 for countries or 2 for categories. Every
 * observer is tied to the view's lifecycle.
 */
package profiler.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavia.yonly.R;

import app.core.AppPreferences;
import app.core.CreatorViewModelFactory;
import app.core.Event;
import app.profiler.countries.OtherProfilerDialog;
import app.ui.binding.PieChartFragmentBinding;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

/**
 * Content of the profiler details screen (content_profiler): the countries the browsing went to
 * and the categories of the visited domains, each with a row that opens the rest in
 * OtherProfilerDialog.
 */
public final class ProfilerFragment extends Fragment {

	/**
	 * Scoped to the activity, because OtherProfilerDialog asks the activity for its
	 * ProfilerViewModel and so lists the rest of these same lists.
	 */
	public final Lazy viewModel$delegate = LazyKt.lazy(new Function0<ProfilerViewModel>() {
		@Override
		public ProfilerViewModel invoke() {
			// Evaluated on the first getViewModel, in onCreateView, once the activity is attached;
			// requireActivity throws before that.
			ViewModel model = ViewModelProviders.of(requireActivity(),
					new CreatorViewModelFactory<>(ProfilerViewModelInitializer.INSTANCE)).get(ProfilerViewModel.class);
			return (ProfilerViewModel) model;
		}
	});

	/**
	 * 107 opens the other countries, 108 the other domain categories; each event once.
	 */
	public final Observer<Event<Integer>> eventObserver = new Observer<Event<Integer>>() {
		@Override
		public void onChanged(Event<Integer> event) {
			// LiveData hands its last value to every new observer, as when the view is made again;
			// the handled check keeps an already handled tap from reopening the dialog.
			if (event == null || event.handled) {
				return;
			}
			// Unboxes the content; codes other than 107 and 108 do nothing.
			switch (event.getContentIfNotHandled()) {
				case 107:
					OtherProfilerDialog.Companion.showDialog(requireActivity(), 1);
					break;
				case 108:
					OtherProfilerDialog.Companion.showDialog(requireActivity(), 2);
					break;
				default:
					break;
			}
		}
	};

	/**
	 * Counts the openings of the profiler screen for rate-us trigger 1 (profiler_openings), once
	 * per fragment creation, as the network and secured-traffic screens count theirs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// This runs in onCreate, so a view remade from the back stack is not counted again, but a
		// new fragment is.
		AppPreferences.INSTANCE.smartIncrement("profiler.counter");
	}

	public final ProfilerViewModel getViewModel() {
		return (ProfilerViewModel) viewModel$delegate.getValue();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final ProfilerViewModel viewModel = getViewModel();
		// Bound with the view lifecycle, which shows and hides the lists and their empty texts.
		PieChartFragmentBinding binding = (PieChartFragmentBinding) DataBindingUtil.inflate(inflater,
				R.layout.content_profiler, null, false, null);
		binding.setModel(viewModel);
		// Without a lifecycle owner, the layout's LiveData expressions, such as the visibilities,
		// would not be observed.
		binding.setLifecycleOwner(getViewLifecycleOwner());
		View root = binding.getRoot();

		final CountryAdapter countryAdapter = new CountryAdapter(viewModel);
		setUpList(root.findViewById(R.id.countriesList), countryAdapter);
		final DomainAdapter domainAdapter = new DomainAdapter(viewModel);
		setUpList(root.findViewById(R.id.domainsList), domainAdapter);

		// Each new list replaces the adapter's list and redraws all rows. Observing with the
		// view's lifecycle drops these observers when the view goes, so a remade view does not get
		// two of each.
		viewModel.topCountries.observe(getViewLifecycleOwner(), new Observer<List<app.lorvinex.LorviNex>>() {
			@Override
			public void onChanged(List<app.lorvinex.LorviNex> countries) {
				countryAdapter.countries = countries;
				countryAdapter.notifyDataSetChanged();
			}
		});
		viewModel.topDomains.observe(getViewLifecycleOwner(), new Observer<List<DomainCategory>>() {
			@Override
			public void onChanged(List<DomainCategory> categories) {
				domainAdapter.categories = categories;
				domainAdapter.notifyDataSetChanged();
			}
		});
		viewModel.mutableEvents.observe(getViewLifecycleOwner(), eventObserver);
		return root;
	}

	/**
	 * The lists sit in the details screen's scroll view, so they do not scroll themselves.
	 */
	private static void setUpList(RecyclerView list, RecyclerView.Adapter adapter) {
		// Without a layout manager a RecyclerView shows no rows. Turning off nested scrolling lets
		// the outer scroll view move as one, and making the list not focusable keeps it from
		// taking focus as its rows arrive.
		list.setAdapter(adapter);
		list.setLayoutManager(new LinearLayoutManager(list.getContext()));
		list.setNestedScrollingEnabled(false);
		list.setFocusable(false);
	}
}
