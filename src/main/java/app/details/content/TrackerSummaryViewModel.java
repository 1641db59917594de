/*
 * Exposes tracker totals from the repository and two text forms of them for data binding.
 * observeTypeTotals with CardType.TRACKERS supplies the SummaryTuple, and TrackerSummaryMapper
 * turns its today value into primaryText and its total into secondaryText. Both texts follow
 * summary and are null while it is null.
 */
package app.details.content;

import androidx.lifecycle.LiveData;

import app.dashboard.CardFactory.CardType;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;
import app.stats.db.SummaryTuple;

import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.Intrinsics;
import androidx.lifecycle.Transformations;

public final class TrackerSummaryViewModel extends ViewModel {

    public final LiveData<SummaryTuple> summary;
    public final LiveData<String> primaryText;
    public final LiveData<String> secondaryText;

    public TrackerSummaryViewModel(TenorGifRepository yonlyRepository) {
        super();
        Intrinsics.checkNotNullParameter(yonlyRepository, "yonlyRepository");
        // The parameter is typed as TenorGifRepository but cast to YonlyRepository, so any other
        // implementation throws ClassCastException here.
        final LiveData<SummaryTuple> observeTypeTotals = ((YonlyRepository) yonlyRepository).observeTypeTotals(CardType.TRACKERS);
        this.summary = observeTypeTotals;
        LiveData primary = Transformations.map(observeTypeTotals, TrackerSummaryMapper.primaryMapper);
        Intrinsics.checkNotNullExpressionValue(primary, "Transformations.map(summ\u2026toLong())\n        }\n    }");
        this.primaryText = primary;
        LiveData secondary = Transformations.map(observeTypeTotals, TrackerSummaryMapper.secondaryMapper);
        Intrinsics.checkNotNullExpressionValue(secondary, "Transformations.map(summ\u2026toLong())\n        }\n    }");
        this.secondaryText = secondary;
    }
}
