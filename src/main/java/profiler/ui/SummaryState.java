/*
 * Turns the repository's category resource into summary card state. The map function returns the
 * top category's share as whole-number text and also sets hasData, iconRes and titleRes.
 * Transformations.map watches its source only while the result has an active observer, so these
 * fields update only while summaryText or percent is observed. highlighted, subtitleRes and
 * percent are the same objects as hasData, titleRes and summaryText.
 */
package profiler.ui;

import androidx.arch.core.util.Function;
import androidx.databinding.ObservableField;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.core.AppUtils;
import app.data.Resource;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;

import com.lantavia.yonly.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SummaryState extends ViewModel {
	public final ObservableField<Integer> iconRes = new ObservableField<>(Integer.valueOf(R.drawable.background_rounded_profiler_no_data));
	public final ObservableField<Boolean> hasData = new ObservableField<>(Boolean.FALSE);
	public final ObservableField<Integer> titleRes = new ObservableField<>(Integer.valueOf(R.string.business));
	public final LiveData<String> summaryText;
	// The names the summary card binding (SummaryCardBinding2) reads: the top category's share,
	// whether there is data, and the top category's name.
	public final LiveData<String> percent;
	public final ObservableField<Boolean> highlighted = hasData;
	public final ObservableField<Integer> subtitleRes = titleRes;

	public SummaryState(TenorGifRepository yonlyRepository) {
		super();
		Intrinsics.checkNotNullParameter(yonlyRepository, "yonlyRepository");
		// The parameter is cast to YonlyRepository, so any other TenorGifRepository throws
		// ClassCastException here.
		LiveData categoriesData = ((YonlyRepository) yonlyRepository).getCategories(true);
		Function toSummaryText = new Function() {
			@Override
			public Object apply(Object input) {
				Resource result = (Resource) input;
				DomainCategory topCategory = null;
				if (result != null) {
					List categories = (List) result.data;
					if (categories != null) {
						if (categories.isEmpty()) {
							categories = null;
						}
						if (categories != null) {
							topCategory = AppUtils.buildCategoryChart(categories);
						}
					}
				}

				String text;
				// A null from buildCategoryChart also lands here, and titleRes keeps its last
				// value.
				if (topCategory == null) {
					SummaryState.this.hasData.set(Boolean.FALSE);
					SummaryState.this.iconRes.set(R.drawable.background_rounded_profiler_no_data);
					text = "";
				} else {
					SummaryState.this.hasData.set(Boolean.TRUE);
					SummaryState.this.iconRes.set(R.drawable.background_rounded_blue_chart);
					SummaryState.this.titleRes.set(topCategory.name);
					// The cast truncates, so a share of 42.9 gives the text "42".
					text = String.valueOf((int) topCategory.percentage);
				}
				return text;
			}
		};
		LiveData summary = Transformations.map(categoriesData, toSummaryText);
		Intrinsics.checkNotNullExpressionValue(summary, "Transformations.map(yonl\u2026oString()\n        }\n    }");
		summaryText = summary;
		percent = summary;
	}
}
