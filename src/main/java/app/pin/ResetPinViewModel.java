/*
 * Walks through changing a stored PIN with step as the state. Each entry comes from the inherited
 * pinDigits, and newPin holds the first entry of the new PIN until it is confirmed. A rejected
 * entry leaves step unchanged, so the user retries the same stage. resetLock clears the stored PIN
 * and jumps past the check of the current one.
 */
package app.pin;

import com.lantavia.yonly.R;

import app.data.TenorGifRepository;

import java.util.Arrays;
import kotlin.collections.ArraysKt;

import kotlin.jvm.internal.Intrinsics;

public final class ResetPinViewModel extends PinLockViewModel {
   public int[] newPin = new int[4];
   public int step;

   public ResetPinViewModel(PinStore pinLockRepository, TenorGifRepository yonlyRepository) {
      super(pinLockRepository, yonlyRepository);
      Intrinsics.checkNotNullParameter(pinLockRepository, "pinLockRepository");
      Intrinsics.checkNotNullParameter(yonlyRepository, "yonlyRepository");
      this.titleRes.set(R.string.title_activity_reset_enter_pin);
   }

   // Step 0 checks the current PIN, step 1 takes the new PIN, step 2 confirms it.
   @Override
   public void onPinEntered() {
      int currentStep = this.step;
      if (currentStep != 0) {
         if (currentStep != 1) {
            if (currentStep == 2) {
               // On a mismatch, step stays 2 and newPin is kept, so only the confirmation is
               // retried.
               if (Arrays.equals(this.pinDigits, this.newPin)) {
                  this.pinLockRepository.savePin(this.newPin);
                  this.postEvent(101);
               } else {
                  this.showError(R.string.snackbar_confirm_pin_error);
               }
            }
         } else if (this.pinLockRepository.matchesPin(this.pinDigits)) {
            this.showTitle(R.string.title_activity_reset_enter_new_pin);
            this.showError(R.string.snackbar_same_password_error);
         } else {
            // Copying rather than keeping a reference means later edits to pinDigits cannot change
            // newPin. More than four digits would overflow newPin.
            ArraysKt.copyInto(this.pinDigits, this.newPin, 0, 0, this.pinDigits.length);
            ++this.step;
            this.showTitle(R.string.title_activity_reset_confirm_new_pin);
         }
      } else if (this.pinLockRepository.matchesPin(this.pinDigits)) {
         ++this.step;
         this.showTitle(R.string.title_activity_reset_enter_new_pin);
         this.setInputEnabled(false);
      } else {
         this.showError(R.string.pin_lock_bad_input);
      }

   }

   @Override
   public void resetLock() {
      this.pinLockRepository.clearPin();
      ++this.step;
      this.showTitle(R.string.title_activity_reset_enter_new_pin);
      this.setInputEnabled(false);
      this.postEvent(106);
   }
}
