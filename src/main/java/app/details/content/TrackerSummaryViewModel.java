package app.details.content;

import androidx.lifecycle.LiveData;

import app.dashboard.CardType;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;
import app.stats.db.SummaryTuple;

import n.q.b0;

import p.p.b.Intrinsics;

public final class TrackerSummaryViewModel extends b0 {

    public final LiveData<SummaryTuple> summary;
    public final LiveData<String> primaryText;
    public final LiveData<String> secondaryText;

    public TrackerSummaryViewModel(TenorGifRepository yonlyRepository) {
        super();
        Intrinsics.e(yonlyRepository, "yonlyRepository");
        // The repository parameter is cast to YonlyRepository, so any other implementation fails
        // here with a ClassCastException.
        final LiveData<SummaryTuple> observeTypeTotals = ((YonlyRepository) yonlyRepository).observeTypeTotals(CardType.TRACKERS);
        this.summary = observeTypeTotals;
        // Both texts derive from the same totals source, so they refresh together.
        LiveData primary = n.i.b.f.F(observeTypeTotals, TrackerSummaryMapper.primaryMapper);
        Intrinsics.d(primary, "Transformations.map(summ\u2026toLong())\n        }\n    }");
        this.primaryText = primary;
        LiveData secondary = n.i.b.f.F(observeTypeTotals, TrackerSummaryMapper.secondaryMapper);
        Intrinsics.d(secondary, "Transformations.map(summ\u2026toLong())\n        }\n    }");
        this.secondaryText = secondary;
    }
}
