/*
 * Reusable zero-argument function that creates a new StepViewModel each time it is invoked,
 * exactly as PinRepositoryFactory does.
 */
package app.pin;

import app.network.StepViewModel;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class PinStorageFactory extends Lambda<StepViewModel> implements Function0<StepViewModel> {
   public static final PinStorageFactory instance = new PinStorageFactory();

   public PinStorageFactory() {
      super(0);
   }

   @Override
   public StepViewModel invoke() {
      return new StepViewModel();
   }
}
