package app.detections.critical;

import androidx.lifecycle.LiveData;

import app.dashboard.CardType;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;
import app.stats.db.SummaryTuple;

import com.lantavia.yonly.R;

import n.q.b0;
import n.q.p_2;
import n.q.r_2;

/**
 * Exposes the critical card summary as text and resource ids; each resource stream is rebuilt from
 * the current criticalSummary value whenever either source emits.
 */
public final class CriticalSummaryViewModel extends b0{

    
    public final LiveData<SummaryTuple> criticalSummary;
    public final r_2<SummaryTuple> criticalSummaryMutable;
    public final LiveData<String> threatTypeText;
    public final LiveData<String> threatCountText;
    public final LiveData<Boolean> hasThreats;

    public final p.d weekDescriptionRes;
    public final p.d backgroundRes;
    public final p.d criticalDescriptionRes;

    
    public CriticalSummaryViewModel(TenorGifRepository yonlyRepository) {
        super();
        // The cast means only a YonlyRepository may be passed in; any other TenorGifRepository
        // fails here.
        criticalSummary = ((YonlyRepository) yonlyRepository).observeTypeTotals(CardType.CRITICAL);
        criticalSummaryMutable = new r_2<>(null);

        
        LiveData<String> typeSummary =
                n.i.b.f.F(criticalSummary, SummaryTextMapper.typeMapper);
        threatTypeText = typeSummary;

        
        LiveData<String> countSummary =
                n.i.b.f.F(criticalSummary, SummaryTextMapper.countMapper);
        threatCountText = countSummary;

        // Built lazily on first access, so the mediator and its two sources are only attached once
        // the UI asks for it.
        weekDescriptionRes = e.g.a.e.a.o0(new p.p.a.a<p_2<Integer>>() {
            @Override
            public p_2<Integer> a() {
                p_2<Integer> criticalMediatorLiveData = new p_2<>();
                criticalMediatorLiveData.m(criticalSummaryMutable, summaryTuple -> updateWeekDescription(CriticalSummaryViewModel.this));
                criticalMediatorLiveData.m(criticalSummary, summaryTuple -> updateWeekDescription(CriticalSummaryViewModel.this));
                return criticalMediatorLiveData;
            }
        });

        backgroundRes = e.g.a.e.a.o0(new p.p.a.a<p_2<Integer>>() {
            @Override
            public p_2<Integer> a() {
                p_2<Integer> criticalMediatorLiveData = new p_2<>();
                criticalMediatorLiveData.m(criticalSummaryMutable, summaryTuple -> updateBackground(CriticalSummaryViewModel.this));
                criticalMediatorLiveData.m(criticalSummary, summaryTuple -> updateBackground(CriticalSummaryViewModel.this));
                return criticalMediatorLiveData;
            }
        });

        criticalDescriptionRes = e.g.a.e.a.o0(new p.p.a.a<p_2<Integer>>() {
            @Override
            public p_2<Integer> a() {
                p_2<Integer> criticalMediatorLiveData = new p_2<>();
                criticalMediatorLiveData.m(criticalSummaryMutable, summaryTuple -> updateCriticalDescription(CriticalSummaryViewModel.this));
                criticalMediatorLiveData.m(criticalSummary, summaryTuple -> updateCriticalDescription(CriticalSummaryViewModel.this));
                return criticalMediatorLiveData;
            }
        });


        // True only when there is a non-null today count that is not "0"; typeMapper already
        // yields null for zero.
        hasThreats = n.i.b.f.F(threatTypeText, NonEmptyFilter.INSTANCE);

    }

    public final p_2<Integer> getWeekDescriptionRes() {
        return (p_2) weekDescriptionRes.getValue();
    }

    public final p_2<Integer> getBackgroundRes() {
        return (p_2) backgroundRes.getValue();
    }

    public final p_2<Integer> getCriticalDescriptionRes() {
        return (p_2) criticalDescriptionRes.getValue();
    }

    /**
     * Singular text only when total is exactly 1; null or any other total, including 0, uses the
     * plural text.
     */
    public static void updateCriticalDescription(CriticalSummaryViewModel criticalSensorViewModel) {
        CriticalSummaryViewModel viewModel = criticalSensorViewModel;
        if (viewModel.criticalSummary.d() != null &&
                viewModel.criticalSummary.d().total == 1) {
            viewModel.getCriticalDescriptionRes().l(R.string.summary_critical_description_one);
        } else {
            viewModel.getCriticalDescriptionRes().l(R.string.summary_critical_description_more);
        }
    }

    /**
     * The data background is used when today is nonzero; a missing summary or today of 0 gives the
     * no-data background.
     */
    public static void updateBackground(CriticalSummaryViewModel criticalSensorViewModel) {
        CriticalSummaryViewModel viewModel = criticalSensorViewModel;
        if (viewModel.criticalSummary.d() != null) {
            SummaryTuple summary = viewModel.criticalSummary.d();
            if (summary == null || summary.today != 0) {

                viewModel.getBackgroundRes().l(
                        R.drawable.background_summary_critical_this_week_data);
                return;
            }
        }
        viewModel.getBackgroundRes().l(
                R.drawable.background_summary_critical_this_week_no_data);
    }


    /**
     * Same rule as the critical description but keyed on today rather than total.
     */
    public static void updateWeekDescription(CriticalSummaryViewModel criticalSensorViewModel) {
        CriticalSummaryViewModel viewModel = criticalSensorViewModel;
        if (viewModel.criticalSummary.d() != null &&
                viewModel.criticalSummary.d().today == 1) {
            viewModel.getWeekDescriptionRes().l(R.string.summary_critical_description_one);
        } else {
            viewModel.getWeekDescriptionRes().l(R.string.summary_critical_description_more);
        }
    }


}
