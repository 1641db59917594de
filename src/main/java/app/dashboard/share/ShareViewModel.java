/*
 * Keeps two counts for the share screen and an event channel. firstInfoCount is the total of the
 * repository's settings and secondInfoCount the total of ads and trackers, each mapped by
 * TotalCountMapper and mirrored into a MediatorLiveData that starts at 0. getShareFollowUpRes
 * reads the two mapped counts to choose a follow-up string, and publish posts an Event into a
 * lazily created channel that eventChannelView$delegate resolves to as well.
 */
package app.dashboard.share;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Transformations;
import androidx.lifecycle.ViewModel;

import app.core.Event;
import app.data.TenorGifRepository;
import app.data.YonlyRepository;

import kotlin.LazyKt;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class ShareViewModel extends ViewModel {
   public final MediatorLiveData<Integer> firstInfoCountData;
   public final LiveData<Integer> secondInfoCount;
   public final MediatorLiveData<Integer> secondInfoCountData;
   public final Lazy eventChannel$delegate;
   public final Lazy eventChannelView$delegate;
   public final LiveData<Integer> firstInfoCount;

   /**
    * Mapped LiveData only gets values while observed, directly or through its mediator, so an
    * unobserved or empty count reads as null and is treated as 0.
    */
   public final int getShareFollowUpRes() {
      Number second = secondInfoCount.getValue();
      int trackers;
      if (second != null) {
         trackers = second.intValue();
      } else {
         trackers = 0;
      }

      Number first = firstInfoCount.getValue();
      int threats = 0;
      if (first != null) {
         threats = first.intValue();
      }

      // The pair picks the string; for example 3 trackers and 1 threat give
      // share_follow_up_trackers_many_critical_one. A negative count matches none of the tests and
      // ends at trackers_many_critical_many.
      if (trackers == 0 && threats == 0) {
         return com.lantavia.yonly.R.string.share_follow_up_no_numbers;
      } else if (trackers == 1 && threats == 0) {
         return com.lantavia.yonly.R.string.share_follow_up_trackers_one;
      } else if (trackers > 1 && threats == 0) {
         return com.lantavia.yonly.R.string.share_follow_up_trackers_many;
      } else if (trackers == 0 && threats == 1) {
         return com.lantavia.yonly.R.string.share_follow_up_threats_one;
      } else if (trackers == 0 && threats > 1) {
         return com.lantavia.yonly.R.string.share_follow_up_threats_many;
      } else if (trackers == 1 && threats == 1) {
         return com.lantavia.yonly.R.string.share_follow_up_trackers_one_critical_one;
      } else if (trackers > 1 && threats == 1) {
         return com.lantavia.yonly.R.string.share_follow_up_trackers_many_critical_one;
      } else {
         return trackers == 1 && threats > 1 ? com.lantavia.yonly.R.string.share_follow_up_trackers_one_critical_many : com.lantavia.yonly.R.string.share_follow_up_trackers_many_critical_many;
      }
   }

   /**
    * The first publish creates the channel; setValue must run on the main thread, and each value
    * is wrapped in a fresh Event.
    */
   public final void publish(int event) {
      ((MutableLiveData)eventChannel$delegate.getValue()).setValue(new Event(event));
   }

   public ShareViewModel(TenorGifRepository repository) {
      super();
      Intrinsics.checkNotNullParameter(repository, "repository");
      // The repository must be a YonlyRepository or this cast throws ClassCastException.
      YonlyRepository yonlyRepository = (YonlyRepository)repository;
      LiveData<Integer> counts = Transformations.map(yonlyRepository.getSettings(), TotalCountMapper.FIRST_COUNT);
      Intrinsics.checkNotNullExpressionValue(counts, "Transformations.map(repo\u2026 {\n        it.total\n    }");
      this.firstInfoCount = counts;
      MediatorLiveData<Integer> mediator = new MediatorLiveData<>();
      mediator.addSource(this.firstInfoCount, new SourceObserver<>(0, mediator));
      Integer zero = 0;
      // Starting the mediator at 0 gives observers a value before the mapped source emits.
      mediator.setValue(zero);
      this.firstInfoCountData = mediator;
      counts = Transformations.map(yonlyRepository.getTotalsOfAdsAndTrackers(), TotalCountMapper.SECOND_COUNT);
      Intrinsics.checkNotNullExpressionValue(counts, "Transformations.map(repo\u2026 {\n        it.total\n    }");
      this.secondInfoCount = counts;
      mediator = new MediatorLiveData<>();
      mediator.addSource(this.secondInfoCount, new SourceObserver<>(1, mediator));
      mediator.setValue(zero);
      this.secondInfoCountData = mediator;
      this.eventChannel$delegate = LazyKt.lazy(EventChannelFactory.INSTANCE);

      final class EventChannelViewFactory extends Lambda<MutableLiveData<Event<Integer>>> implements Function0<MutableLiveData<Event<Integer>>> {
         @Override
         public MutableLiveData<Event<Integer>> invoke() {
            // Returns the same channel object, so what publish sets is what observers of this view
            // see.
            return (MutableLiveData<Event<Integer>>)ShareViewModel.this.eventChannel$delegate.getValue();
         }

         EventChannelViewFactory() {
            super(0);
         }
      }

      this.eventChannelView$delegate = LazyKt.lazy(new EventChannelViewFactory());
   }
}
