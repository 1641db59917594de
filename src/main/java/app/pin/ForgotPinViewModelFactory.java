/*
 * Zero-argument function that builds a new ForgotPinViewModel per call, always on the shared
 * YonlyRepository instance, passed where a TenorGifRepository is expected.
 */
package app.pin;

import app.data.YonlyRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ForgotPinViewModelFactory extends Lambda<ForgotPinViewModel> implements Function0<ForgotPinViewModel> {
   public static final ForgotPinViewModelFactory instance = new ForgotPinViewModelFactory();

   public ForgotPinViewModelFactory() {
      super(0);
   }

   @Override
   public ForgotPinViewModel invoke() {
      YonlyRepository repository = YonlyRepository.instance;
      return new ForgotPinViewModel(repository);
   }
}
