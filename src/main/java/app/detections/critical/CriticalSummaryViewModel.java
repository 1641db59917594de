/*
 * Derives the critical-threat summary card's state from one repository LiveData of SummaryTuple,
 * which carries today and total counts. The two text fields are direct Transformations.map
 * projections of that source. The three resource-id fields are lazily built MediatorLiveData that
 * recompute from criticalSummary whenever it or criticalSummaryMutable emits. hasThreats and
 * hintText hang off threatTypeText, so a null text, meaning no tuple or zero today, reads as no
 * threats.
 */
package app.detections.critical;

import androidx.lifecycle.LiveData;

import app.dashboard.CardFactory.CardType;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;
import app.stats.db.SummaryTuple;

import com.lantavia.yonly.R;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;

public final class CriticalSummaryViewModel extends ViewModel{

    
    public final LiveData<SummaryTuple> criticalSummary;
    /**
     * Starts as null and acts only as a second trigger for the mediators; the update methods read
     * criticalSummary, never this field's value.
     */
    public final MutableLiveData<SummaryTuple> criticalSummaryMutable;
    public final LiveData<String> threatTypeText;
    public final LiveData<String> threatCountText;
    public final LiveData<Boolean> hasThreats;
    // The summary card binding's name for threatTypeText (today's count)
    public final LiveData<String> hintText;

    /**
     * Each Lazy creates its MediatorLiveData only on the first getter call, and its sources
     * deliver only while the mediator has active observers.
     */
    public final Lazy weekDescriptionRes;
    public final Lazy backgroundRes;
    public final Lazy criticalDescriptionRes;

    
    public CriticalSummaryViewModel(TenorGifRepository yonlyRepository) {
        super();
        // The cast requires the passed repository to be a YonlyRepository; any other
        // TenorGifRepository fails here with ClassCastException.
        criticalSummary = ((YonlyRepository) yonlyRepository).observeTypeTotals(CardType.CRITICAL);
        criticalSummaryMutable = new MutableLiveData<>(null);

        
        // typeMapper formats today's count and yields null when today is 0 or no tuple exists.
        LiveData<String> typeSummary =
                Transformations.map(criticalSummary, SummaryTextMapper.typeMapper);
        threatTypeText = typeSummary;

        
        // countMapper formats the total, yielding "0" for a zero total and null when no tuple
        // exists.
        LiveData<String> countSummary =
                Transformations.map(criticalSummary, SummaryTextMapper.countMapper);
        threatCountText = countSummary;

        weekDescriptionRes = LazyKt.lazy(new Function0<MediatorLiveData<Integer>>() {
            @Override
            public MediatorLiveData<Integer> invoke() {
                MediatorLiveData<Integer> criticalMediatorLiveData = new MediatorLiveData<>();
                // The callbacks call the getter again; this works because addSource on a mediator
                // with no observers delivers nothing until one subscribes, which happens only
                // after the lazy value is stored.
                criticalMediatorLiveData.addSource(criticalSummaryMutable, summaryTuple -> updateWeekDescription(CriticalSummaryViewModel.this));
                criticalMediatorLiveData.addSource(criticalSummary, summaryTuple -> updateWeekDescription(CriticalSummaryViewModel.this));
                return criticalMediatorLiveData;
            }
        });

        backgroundRes = LazyKt.lazy(new Function0<MediatorLiveData<Integer>>() {
            @Override
            public MediatorLiveData<Integer> invoke() {
                MediatorLiveData<Integer> criticalMediatorLiveData = new MediatorLiveData<>();
                criticalMediatorLiveData.addSource(criticalSummaryMutable, summaryTuple -> updateBackground(CriticalSummaryViewModel.this));
                criticalMediatorLiveData.addSource(criticalSummary, summaryTuple -> updateBackground(CriticalSummaryViewModel.this));
                return criticalMediatorLiveData;
            }
        });

        criticalDescriptionRes = LazyKt.lazy(new Function0<MediatorLiveData<Integer>>() {
            @Override
            public MediatorLiveData<Integer> invoke() {
                MediatorLiveData<Integer> criticalMediatorLiveData = new MediatorLiveData<>();
                criticalMediatorLiveData.addSource(criticalSummaryMutable, summaryTuple -> updateCriticalDescription(CriticalSummaryViewModel.this));
                criticalMediatorLiveData.addSource(criticalSummary, summaryTuple -> updateCriticalDescription(CriticalSummaryViewModel.this));
                return criticalMediatorLiveData;
            }
        });


        // True only when today is non-zero. typeMapper gives null for 0, and NonEmptyFilter maps
        // null to false.
        hasThreats = Transformations.map(threatTypeText, NonEmptyFilter.INSTANCE);
        hintText = threatTypeText;

    }

    public final MediatorLiveData<Integer> getWeekDescriptionRes() {
        return (MediatorLiveData) weekDescriptionRes.getValue();
    }

    public final MediatorLiveData<Integer> getBackgroundRes() {
        return (MediatorLiveData) backgroundRes.getValue();
    }

    public final MediatorLiveData<Integer> getCriticalDescriptionRes() {
        return (MediatorLiveData) criticalDescriptionRes.getValue();
    }

    /**
     * Picks the singular text only when total is exactly 1. For example, total 1 gives
     * description_one, while total 0, total 4 or no tuple give description_more.
     */
    public static void updateCriticalDescription(CriticalSummaryViewModel criticalSensorViewModel) {
        CriticalSummaryViewModel viewModel = criticalSensorViewModel;
        if (viewModel.criticalSummary.getValue() != null &&
                viewModel.criticalSummary.getValue().total == 1) {
            viewModel.getCriticalDescriptionRes().setValue(R.string.summary_critical_description_one);
        } else {
            viewModel.getCriticalDescriptionRes().setValue(R.string.summary_critical_description_more);
        }
    }

    /**
     * For example, today 3 gives the data background, while today 0 or no tuple at all gives the
     * no-data background.
     */
    public static void updateBackground(CriticalSummaryViewModel criticalSensorViewModel) {
        CriticalSummaryViewModel viewModel = criticalSensorViewModel;
        if (viewModel.criticalSummary.getValue() != null) {
            SummaryTuple summary = viewModel.criticalSummary.getValue();
            if (summary == null || summary.today != 0) {

                viewModel.getBackgroundRes().setValue(
                        R.drawable.background_summary_critical_this_week_data);
                return;
            }
        }
        viewModel.getBackgroundRes().setValue(
                R.drawable.background_summary_critical_this_week_no_data);
    }


    /**
     * Same rule as updateCriticalDescription but keyed on today rather than total: today 1 gives
     * singular text, anything else gives plural.
     */
    public static void updateWeekDescription(CriticalSummaryViewModel criticalSensorViewModel) {
        CriticalSummaryViewModel viewModel = criticalSensorViewModel;
        if (viewModel.criticalSummary.getValue() != null &&
                viewModel.criticalSummary.getValue().today == 1) {
            viewModel.getWeekDescriptionRes().setValue(R.string.summary_critical_description_one);
        } else {
            viewModel.getWeekDescriptionRes().setValue(R.string.summary_critical_description_more);
        }
    }


}
