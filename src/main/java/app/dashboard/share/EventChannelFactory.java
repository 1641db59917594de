/*
 * A zero-argument function object whose invoke returns a new, empty MutableLiveData of
 * Event<Integer>; ShareViewModel passes INSTANCE to LazyKt.lazy so its event channel is built on
 * first use.
 */
package app.dashboard.share;

import androidx.lifecycle.MutableLiveData;

import app.core.Event;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class EventChannelFactory extends Lambda<MutableLiveData<Event<Integer>>> implements Function0<MutableLiveData<Event<Integer>>> {
   public static final EventChannelFactory INSTANCE = new EventChannelFactory();

   @Override
   public MutableLiveData<Event<Integer>> invoke() {
      return new MutableLiveData<>();
   }

   public EventChannelFactory() {
      super(0);
   }
}
