/*
 * Zero-argument function that builds a new VerifyPinViewModel per call on the shared
 * SharedPrefsPinStore. It therefore checks the hash that SetPinViewModel and ResetPinViewModel
 * save through that same singleton.
 */
package app.pin;

import app.data.YonlyRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class VerifyPinViewModelFactory extends Lambda<VerifyPinViewModel> implements Function0<VerifyPinViewModel> {
   public static final VerifyPinViewModelFactory instance = new VerifyPinViewModelFactory();

   public VerifyPinViewModelFactory() {
      super(0);
   }

   @Override
   public VerifyPinViewModel invoke() {
      SharedPrefsPinStore pinStore = SharedPrefsPinStore.instance;
      YonlyRepository repository = YonlyRepository.instance;
      return new VerifyPinViewModel(pinStore, repository);
   }
}
