/*
 * Zero-argument function that builds a new ResetPinViewModel per call on the shared
 * SharedPrefsPinStore and YonlyRepository singletons, so every instance reads and writes the same
 * stored PIN.
 */
package app.pin;

import app.data.YonlyRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ResetPinViewModelFactory extends Lambda<ResetPinViewModel> implements Function0<ResetPinViewModel> {
   public static final ResetPinViewModelFactory instance = new ResetPinViewModelFactory();

   public ResetPinViewModelFactory() {
      super(0);
   }

   @Override
   public ResetPinViewModel invoke() {
      SharedPrefsPinStore pinStore = SharedPrefsPinStore.instance;
      YonlyRepository repository = YonlyRepository.instance;
      return new ResetPinViewModel(pinStore, repository);
   }
}
