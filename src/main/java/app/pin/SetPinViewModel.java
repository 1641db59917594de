/*
 * Sets a first PIN in two stages tracked by step. newPin holds the first entry until a second
 * entry matches it, and the PIN is then saved to the store. A mismatch shows an error and stays on
 * the confirm stage, still checked against the same newPin. resetLock does nothing.
 */
package app.pin;

import com.lantavia.yonly.R;

import app.data.TenorGifRepository;

import java.util.Arrays;
import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

public final class SetPinViewModel extends PinLockViewModel {
   public int[] newPin = new int[4];
   public int step;

   public SetPinViewModel(PinStore pinLockRepository, TenorGifRepository yonlyRepository) {
      super(pinLockRepository, yonlyRepository);
      Intrinsics.checkNotNullParameter(pinLockRepository, "pinLockRepository");
      Intrinsics.checkNotNullParameter(yonlyRepository, "yonlyRepository");
      this.titleRes.set(R.string.title_activity_set_pin);
      this.setInputEnabled(false);
   }

   // Step 0 takes the new PIN, step 1 confirms it.
   @Override
   public void onPinEntered() {
      int currentStep = this.step;
      if (currentStep != 0) {
         if (currentStep == 1) {
            if (Arrays.equals(this.pinDigits, this.newPin)) {
               this.pinLockRepository.savePin(this.newPin);
               this.postEvent(101);
            } else {
               this.showError(R.string.snackbar_confirm_pin_error);
            }
         }
      } else {
         // A copy, so newPin keeps the first entry even if pinDigits is refilled. It assumes at
         // most four digits.
         ArraysKt.copyInto(this.pinDigits, this.newPin, 0, 0, this.pinDigits.length);
         ++this.step;
         this.showTitle(R.string.title_activity_reset_confirm_pin);
      }

   }

   @Override
   public void resetLock() {
   }
}
