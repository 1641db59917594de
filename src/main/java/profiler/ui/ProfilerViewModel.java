/*
 * Two repository LiveData sources feed MediatorLiveData fields through four observers, which reach
 * this object through ProfilerOwner and DomainsOwner. The static updateCountries and updateDomains
 * read a source's current value and fill a screen list, a dialog list and two visibility flags.
 * ProfilerFragment reads the top lists and visibilities; OtherProfilerDialog reads countries and
 * domains.
 */
package profiler.ui;

import android.view.View;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.lantavia.yonly.R;

import app.core.AppHelper;
import app.core.AppUtils;
import app.core.Event;
import app.data.Resource;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;
import app.lorvinex.LorviNex;
import app.statistics.Statistics;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * State of the profiler screen (ProfilerFragment) and of its "other" dialog (OtherProfilerDialog):
 * the countries the browsing went to (get_all_traffic) and the categories of the visited domains
 * (list_statistics), each as shares in percent. The screen lists the five largest of each and one
 * row with the rest added up; the dialog lists that rest.
 */
public final class ProfilerViewModel extends ViewModel {
	/**
	 * How many countries or categories the screen lists before the row with the rest.
	 */
	public static final int TOP_COUNT = 5;

	public final TenorGifRepository yonlyRepository;
	public final LiveData<Resource<List<LorviNex>>> countriesData;
	public final LiveData<Resource<List<Statistics>>> domainsData;

	/**
	 * Row taps: 107 on the countries' "rest of the world" row, 108 on the categories' "more" row.
	 */
	public final MutableLiveData<Event<Integer>> mutableEvents = new MutableLiveData<>();

	/**
	 * What the "other" dialog lists: the countries and the categories after the five largest.
	 */
	public final MediatorLiveData<List<LorviNex>> countries = new MediatorLiveData<>();
	public final MediatorLiveData<List<ProfilerEntry>> domains = new MediatorLiveData<>();

	/**
	 * The screen's rows: the five largest and, when there are more, one row with the rest.
	 */
	public final MediatorLiveData<List<LorviNex>> topCountries = new MediatorLiveData<>();
	public final MediatorLiveData<List<DomainCategory>> topDomains = new MediatorLiveData<>();

	// Each list shows when it has entries; its empty text shows instead when it has none.
	public final MutableLiveData<Integer> countriesListVisibility = new MutableLiveData<>(View.GONE);
	/**
	 * All four start GONE, so before the first value neither a list nor its empty text shows.
	 */
	public final MutableLiveData<Integer> countriesEmptyVisibility = new MutableLiveData<>(View.GONE);
	public final MutableLiveData<Integer> domainsListVisibility = new MutableLiveData<>(View.GONE);
	public final MutableLiveData<Integer> domainsEmptyVisibility = new MutableLiveData<>(View.GONE);

	/**
	 * The "other" dialog's instance, on the shared repository.
	 */
	public ProfilerViewModel() {
		this(YonlyRepository.INSTANCE);
	}

	public ProfilerViewModel(TenorGifRepository yonlyRepository) {
		super();
		this.yonlyRepository = yonlyRepository;
		// The country traffic is fetched on every opening. The categories are read from the
		// stored statistics, which the profiler summary card fetches at the same time.
		countriesData = yonlyRepository.getTrendingGifs(true);
		domainsData = yonlyRepository.getCategories(false);
		// Whichever list is observed (the screen's or the dialog's), every new value of the data
		// rebuilds both lists and the visibilities.
		ProfilerOwner countriesOwner = new ProfilerOwner(this);
		// A MediatorLiveData observes its sources only while it has active observers itself, so
		// the screen's lists alone are enough to start both sources.
		topCountries.addSource(countriesData, new DataChangeObserver(countriesOwner));
		countries.addSource(countriesData, new DataResultObserver(countriesOwner));
		DomainsOwner domainsOwner = new DomainsOwner(this);
		topDomains.addSource(domainsData, new ErrorChangeObserver(domainsOwner));
		domains.addSource(domainsData, new ErrorResultObserver(domainsOwner));
	}

	/**
	 * Sorts the countries by share, largest first. The screen gets the first five and a "rest of
	 * the world" row with the shares of the others added up; its country code is the name's string
	 * resource id, which is how CountryAdapter tells it apart. The dialog gets the others.
	 */
	public static final void updateCountries(ProfilerViewModel viewModel) {
		// Reads the source's current value rather than an argument, so either observer gets the
		// same result; a null resource or null data counts as an empty list.
		Resource<List<LorviNex>> resource = viewModel.countriesData.getValue();
		List<LorviNex> sorted = new ArrayList<>();
		if (resource != null && resource.data != null) {
			sorted.addAll(resource.data);
		}
		Collections.sort(sorted, new ParsedPercentComparator<LorviNex>());
		// Both sublists are copied. Appending the rest row to a subList view would write into
		// sorted, and the copies keep the two published lists independent.
		List<LorviNex> top = new ArrayList<>(sorted.subList(0, Math.min(TOP_COUNT, sorted.size())));
		List<LorviNex> rest = new ArrayList<>(sorted.subList(top.size(), sorted.size()));
		// Trace: shares 30, 20, 15, 10 and 8 form the top five, and the rest row has 7 (5 + 2);
		// the dialog gets 5 and 2. With five or fewer countries there is no rest row and the
		// dialog list is empty.
		if (!rest.isEmpty()) {
			double restShare = 0.0;
			for (LorviNex country : rest) {
				// Shares are added from the strings as given; only the sum is rounded, by
				// formatShare.
				restShare += Double.parseDouble(country.getPercentage());
			}
			top.add(new LorviNex(String.valueOf(R.string.countries_rest_of_world), formatShare(restShare)));
		}
		viewModel.topCountries.setValue(top);
		viewModel.countries.setValue(rest);
		viewModel.countriesListVisibility.setValue(sorted.isEmpty() ? View.GONE : View.VISIBLE);
		viewModel.countriesEmptyVisibility.setValue(sorted.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * Adds up the shares of the category keys that have the same name (several keys share one),
	 * and sorts the names by share, largest first. The screen gets the first five and a "more" row
	 * with the others added up; the dialog gets the others.
	 */
	public static final void updateDomains(ProfilerViewModel viewModel) {
		Resource<List<Statistics>> resource = viewModel.domainsData.getValue();
		// LinkedHashMap keeps names in first-seen order, and Collections.sort is stable, so names
		// the comparator ranks equal keep that order.
		Map<Integer, Float> shares = new LinkedHashMap<>();
		if (resource != null && resource.data != null) {
			for (Statistics statistics : resource.data) {
				int name = AppHelper.INSTANCE.getCategoryNameRes(statistics.getCategory());
				Float share = shares.get(name);
				// Example: two keys that map to one name, at 10 and 5, become a single entry of
				// 15.
				shares.put(name, (share != null ? share : 0f) + AppUtils.parsePercentage(statistics.getPercentage()));
			}
		}
		List<DomainCategory> sorted = new ArrayList<>();
		for (Map.Entry<Integer, Float> share : shares.entrySet()) {
			sorted.add(new DomainCategory(share.getKey(), share.getValue()));
		}
		Collections.sort(sorted, new DomainCategoryPercentComparator<DomainCategory>());
		List<DomainCategory> top = new ArrayList<>(sorted.subList(0, Math.min(TOP_COUNT, sorted.size())));
		// Unlike the countries, each dialog entry is built here with its share formatted, while
		// the "more" row keeps the raw float sum.
		List<ProfilerEntry> rest = new ArrayList<>();
		float restShare = 0f;
		for (DomainCategory category : sorted.subList(top.size(), sorted.size())) {
			rest.add(new ProfilerEntry(category.name, formatShare(category.percentage)));
			restShare += category.percentage;
		}
		if (!rest.isEmpty()) {
			top.add(new DomainCategory(R.string.more, restShare));
		}
		viewModel.topDomains.setValue(top);
		viewModel.domains.setValue(rest);
		// Empty means no categories after merging, so with null or absent data the empty text
		// shows.
		viewModel.domainsListVisibility.setValue(sorted.isEmpty() ? View.GONE : View.VISIBLE);
		viewModel.domainsEmptyVisibility.setValue(sorted.isEmpty() ? View.VISIBLE : View.GONE);
	}

	/**
	 * A share with at most one decimal, e.g. 12.25 as "12.3" and 40.0 as "40".
	 */
	private static String formatShare(double share) {
		// valueOf goes through the double's shortest decimal string, so 0.1 + 0.2, printed as
		// 0.30000000000000004, gives "0.3". HALF_UP turns 12.35 into "12.4".
		return BigDecimal.valueOf(share).setScale(1, RoundingMode.HALF_UP).stripTrailingZeros().toPlainString();
	}
}
