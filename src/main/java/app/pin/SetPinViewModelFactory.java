/*
 * Zero-argument function that builds a new SetPinViewModel per call on the shared
 * SharedPrefsPinStore and YonlyRepository singletons. The PIN it saves is therefore the one the
 * verify and reset models check.
 */
package app.pin;

import app.data.YonlyRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SetPinViewModelFactory extends Lambda<SetPinViewModel> implements Function0<SetPinViewModel> {
   public static final SetPinViewModelFactory instance = new SetPinViewModelFactory();

   public SetPinViewModelFactory() {
      super(0);
   }

   @Override
   public SetPinViewModel invoke() {
      SharedPrefsPinStore pinStore = SharedPrefsPinStore.instance;
      YonlyRepository repository = YonlyRepository.instance;
      return new SetPinViewModel(pinStore, repository);
   }
}
