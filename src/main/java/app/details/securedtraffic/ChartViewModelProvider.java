/*
 * Supplies the ChartViewModel, reading resources through initializer.this$0. The space_88dp
 * dimension, converted to pixels and truncated to an int, becomes the tallest bar height. The
 * localized "today" string becomes todayLabel. Both go to a new ChartViewModel over the shared
 * YonlyRepository.instance. The resources are read on every invoke, so invoke must run while that
 * object can reach them.
 */
package app.details.securedtraffic;

import app.data.YonlyRepository;

import com.lantavia.yonly.R;

public final class ChartViewModelProvider extends kotlin.jvm.internal.Lambda<ChartViewModel> implements kotlin.jvm.functions.Function0<ChartViewModel> {
        public final ChartViewModelInitializer initializer;

        public ChartViewModelProvider(ChartViewModelInitializer chartViewModelInitializer) {
            super(0);
            this.initializer = chartViewModelInitializer;
        }

        /**
         * SecuredTrafficFragment passes itself.
         */
        public ChartViewModelProvider(SecuredTrafficFragment fragment) {
            this(new ChartViewModelInitializer(fragment));
        }

        @Override
        public ChartViewModel invoke() {
            YonlyRepository yonlyRepository = YonlyRepository.instance;

            // getDimension returns pixels as a float and the cast truncates it; for example, 88dp
            // at a density of 1.5 is 132.0, which becomes 132.
            int px2 = (int) initializer.this$0.getResources().getDimension(R.dimen.space_88dp);

            String s = initializer.this$0.getString(R.string.today);
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(s, "getString(R.string.today)");
            return new ChartViewModel(yonlyRepository, px2, s);
        }
    }
