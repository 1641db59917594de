/*
 * Zero-argument function whose invoke returns a new StepViewModel on each call. The static
 * instance is a reusable handle to it.
 */
package app.pin;

import app.network.StepViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PinRepositoryFactory extends Lambda<StepViewModel> implements Function0<StepViewModel> {
   public static final PinRepositoryFactory instance = new PinRepositoryFactory();

   public PinRepositoryFactory() {
      super(0);
   }

   @Override
   public StepViewModel invoke() {
      return new StepViewModel();
   }
}
