/*
 * Drives the forgot-PIN dialog's button and hint through observable fields and reports outcomes as
 * one-shot events. Each field starts in its idle value. removeObserver watches the Resource stream
 * held in removeLiveData: status ordinal 2 updates the button text and hint, while ordinal 0 or 1
 * emits an event and detaches the observer. onCleared also detaches it, so a stream that never
 * finishes does not keep calling into a cleared model.
 */
package app.pin;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;

import com.lantavia.yonly.R;

import app.core.Event;
import app.data.Resource;
import app.data.Status;
import app.data.TenorGifRepository;

import kotlin.jvm.internal.Intrinsics;

import androidx.lifecycle.MutableLiveData;
import androidx.databinding.ObservableField;

public final class ForgotPinViewModel extends ViewModel {
   public final ObservableField<Integer> buttonBackground;
   public final ObservableField<Integer> circleBackground;
   public final ObservableField<Boolean> buttonEnabled;
   public final ObservableField<Integer> buttonTextColor;
   public final ObservableField<Integer> buttonTextRes;
   public final MutableLiveData<Event<Integer>> events;
   public final ObservableField<Integer> hintVisibility;
   /**
    * Must be assigned before removeObserver sees ordinal 0 or 1. That path removes the observer
    * from this stream and throws UninitializedPropertyAccessException if it is null.
    */
   public LiveData<Resource<Boolean>> removeLiveData;
   public final Observer removeObserver;
   public final TenorGifRepository repository;
   /** The name ForgotPinBinding uses for circleBackground: the same field object. */
   public final ObservableField<Integer> buttonCircleBackground;

   public ForgotPinViewModel(TenorGifRepository yonlyRepository) {
      super();
      Intrinsics.checkNotNullParameter(yonlyRepository, "yonlyRepository");
      this.repository = yonlyRepository;
      this.events = new MutableLiveData<>();
      this.hintVisibility = new ObservableField<>(8);
      this.buttonTextRes = new ObservableField<>(R.string.button_dialog_forgot_pin);
      this.buttonEnabled = new ObservableField<>(Boolean.TRUE);
      this.buttonBackground = new ObservableField<>(R.drawable.red_gradient_selectable);
      this.circleBackground = new ObservableField<>(R.drawable.circle_background_selectable);
      this.buttonCircleBackground = this.circleBackground;
      this.buttonTextColor = new ObservableField<>(R.color.button_x_enabled);
      this.removeObserver = new Observer() {
         @Override
         public void onChanged(Object value) {
            Resource resource = (Resource)value;
            Status status;
            // A null Resource or a null status is ignored and leaves every field unchanged.
            if (resource != null) {
               status = resource.status;
            } else {
               status = null;
            }

            if (status != null) {
               int ordinal = status.ordinal();
               if (ordinal != 0) {
                  if (ordinal != 1) {
                     // Ordinal 2 only changes the button text and sets hintVisibility to 0. The
                     // observer stays attached for the next value.
                     if (ordinal == 2) {
                        ForgotPinViewModel.this.buttonTextRes.set(R.string.button_dialog_forgot_pin_deleting);
                        ForgotPinViewModel.this.hintVisibility.set(0);
                     }
                  } else {
                     // Detaching right after emitting makes the observer one-shot, so a repeated
                     // final value cannot post 103 or 104 a second time.
                     ForgotPinViewModel.this.emitEvent(103);
                     LiveData<Resource<Boolean>> liveData = ForgotPinViewModel.this.removeLiveData;
                     if (liveData != null) {
                        liveData.removeObserver(this);
                     } else {
                        Intrinsics.throwUninitializedPropertyAccessException("removeLiveData");
                        throw null;
                     }
                  }
               } else {
                  ForgotPinViewModel.this.emitEvent(104);
                  LiveData<Resource<Boolean>> liveData = ForgotPinViewModel.this.removeLiveData;
                  if (liveData != null) {
                     liveData.removeObserver(this);
                  } else {
                     Intrinsics.throwUninitializedPropertyAccessException("removeLiveData");
                     throw null;
                  }
               }
            }

         }
      };
   }

   public final void emitEvent(int event) {
      // LiveData.setValue must run on the main thread; from another thread it throws.
      this.events.setValue(new Event<>(event));
   }

   /** The name ForgotPinBinding's buttons use for emitEvent. */
   public final void sendEvent(int event) {
      emitEvent(event);
   }

   @Override
   public void onCleared() {
      // Null when no removal was ever started, in which case there is nothing to detach.
      LiveData<Resource<Boolean>> liveData = this.removeLiveData;
      if (liveData != null) {
         if (liveData != null) {
            liveData.removeObserver(this.removeObserver);
         } else {
            Intrinsics.throwUninitializedPropertyAccessException("removeLiveData");
            throw null;
         }
      }
   }
}
