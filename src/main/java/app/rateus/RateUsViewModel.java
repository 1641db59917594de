/*
 * Decides whether the rate-us prompt may appear. isRateUsEligible applies the shared conditions:
 * the prompt is enabled, the app is old enough, and enough days have passed since the last prompt.
 * canShowForTrigger adds a per-screen opening counter on top of those. canShowRate is LiveData
 * that adds a tracker total taken from the favorites data.
 */
package app.rateus;

import androidx.lifecycle.LiveData;

import app.data.Resource;
import app.data.Status;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;
import app.stats.db.Totals;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import kotlin.collections.CollectionsKt;
import org.joda.time.DateTime;
import org.joda.time.base.BaseDateTime;

public final class RateUsViewModel extends ViewModel {
    public final RateUsRepository rateUsRepository;
    public final LiveData<Boolean> canShowRate;

    /** MainActivity's name for canShowRate. */
    public final LiveData<Boolean> getShowRateUs() {
        return canShowRate;
    }

    public RateUsViewModel(RateUsRepository rateUsRepository, TenorGifRepository yonlyRepository) {
        Intrinsics.checkNotNullParameter(rateUsRepository, "rateUsRepository");
        Intrinsics.checkNotNullParameter(yonlyRepository, "yonlyRepository");
        this.rateUsRepository = rateUsRepository;
        // The function runs each time the favorites LiveData emits, so canShowRate recomputes on
        // every update; loading and error emissions map to false.
        LiveData map = Transformations.map(((YonlyRepository) yonlyRepository).getFavoriteGifs(true), new androidx.arch.core.util.Function() {
            
            @Override
            public Object apply(Object value) {
                Iterable elements;
                Resource resource = (Resource) value;
                RateUsViewModel viewModel = RateUsViewModel.this;
                Intrinsics.checkNotNullExpressionValue(resource, "it");
                Objects.requireNonNull(viewModel);
                
                Resource data = null;
                // Only a SUCCESS resource with non-null data is used; every other case is treated
                // as an empty list.
                Resource successResource = resource.status == Status.SUCCESS ? resource : null;
                if (!(successResource == null || successResource.data == null)) {
                    data = successResource;
                }
                
                if ((data != null ? (List) data.data : null) == null) {
                    elements = CollectionsKt.emptyList();
                } 
                else {
                    elements = (List) data.data;
                }
                
                List<Totals> elements2 = new ArrayList<>();
                
                for (Object next : elements) {
                    Totals totals = (Totals) next;
                    // Keeps only the totals named "adsnetwork" or "trackers"; entries with any
                    // other name do not count toward the threshold.
                    if (Intrinsics.areEqual(totals.name, "adsnetwork") || Intrinsics.areEqual(totals.name, "trackers")) {
                        elements2.add(totals);
                    }
                }
                
                int totalCount = 0;
                for (Totals totals : elements2) {
                    // Adds up count.total across the kept entries, for example 900 + 600 = 1500.
                    totalCount += totals.count.total;
                }
                
                boolean z = false;
                if (totalCount > 0) {
                    RateUsViewModel rateUsViewModel = RateUsViewModel.this;
                    // Subtracting the stored trackers counter measures growth since that counter
                    // was last set. With a total of 1500, a counter of 400 and the default
                    // threshold of 1000: 1500 - 400 = 1100 ≥ 1000, so the result is true if the
                    // shared checks also pass.
                    z = (!rateUsViewModel.isRateUsEligible() || totalCount - rateUsViewModel.rateUsRepository.getTrackersCounter() < rateUsViewModel.rateUsRepository.getTrackersCount()) ? false : true;
                }
                
                return Boolean.valueOf(z);
            }
        });
        Intrinsics.checkNotNullExpressionValue(map, "Transformations.map(yonl\u2026   false\n        }\n\n    }");
        this.canShowRate = map;
    }

    public final boolean isRateUsEligible() {
        // Example: with the default minimum of 1, an install age of 0 days fails here before any
        // time is compared.
        if (!this.rateUsRepository.isEnabled() || this.rateUsRepository.getDaysSinceInstall() < this.rateUsRepository.getMinDaysSinceInstall()) {
            return false;
        }
        BaseDateTime now = new DateTime();
        Intrinsics.checkNotNullExpressionValue(now, "DateTime.now()");
        long millis = now.getMillis();
        long millis2 = this.rateUsRepository.getLastShownTimestamp();
        // Example: with a recurrence of 30 days, a prompt stored 29 days ago gives 29 × 86,400,000
        // = 2,505,600,000 ms, which is below 2,592,000,000 ms, so the result is false.
        return millis - millis2 >= TimeUnit.DAYS.toMillis(this.rateUsRepository.getRecurrenceDays());
    }

    /**
     * Trigger codes: 1 checks the profiler counter, 2 the network counter and 3 the
     * secured-traffic counter against their opening thresholds, and 4 needs only the shared
     * eligibility; any other value throws.
     */
    public final boolean canShowForTrigger(int camera) {
        if (camera != 1) {
            if (camera != 2) {
                if (camera != 3) {
                    if (camera == 4) {
                        return isRateUsEligible();
                    }
                    // Passes through sneakyThrow so that a checked Exception with the message
                    // "Wrong trigger" propagates without a throws clause.
                    throw sneakyThrow(new Exception("Wrong trigger"));
                } else if (!isRateUsEligible() || this.rateUsRepository.getSecuredTrafficCounter() < this.rateUsRepository.getSecuredTrafficOpenings()) {
                    return false;
                } else {
                    return true;
                }
            } else if (!isRateUsEligible() || this.rateUsRepository.getNetworkCounter() < this.rateUsRepository.getNetworkOpenings()) {
                return false;
            } else {
                return true;
            }
        } else if (!isRateUsEligible() || this.rateUsRepository.getProfilerCounter() < this.rateUsRepository.getProfilerOpenings()) {
            return false;
        } else {
            return true;
        }
    }

    // Throws a checked exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
