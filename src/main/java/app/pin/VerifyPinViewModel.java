/*
 * Checks an entered PIN against the store. It posts event 101 on a match and shows an error
 * message otherwise.
 */
package app.pin;

import com.lantavia.yonly.R;

import app.data.TenorGifRepository;

import kotlin.jvm.internal.Intrinsics;

public final class VerifyPinViewModel extends PinLockViewModel {
   public VerifyPinViewModel(PinStore pinLockRepository, TenorGifRepository yonlyRepository) {
      super(pinLockRepository, yonlyRepository);
      Intrinsics.checkNotNullParameter(pinLockRepository, "pinLockRepository");
      Intrinsics.checkNotNullParameter(yonlyRepository, "yonlyRepository");
   }

   @Override
   public void onPinEntered() {
      if (this.pinLockRepository.matchesPin(this.pinDigits)) {
         this.postEvent(101);
      } else {
         this.showError(R.string.pin_lock_bad_input);
      }

   }

   @Override
   public void resetLock() {
      // Clears the stored PIN and then posts the same 101 as a correct entry, so observers cannot
      // tell the two cases apart by the event alone.
      this.pinLockRepository.clearPin();
      this.postEvent(101);
   }
}
