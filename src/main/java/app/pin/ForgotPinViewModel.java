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

import n.q.r_2;

public final class ForgotPinViewModel extends ViewModel {
   public final n.l.j<Integer> buttonBackground;
   public final n.l.j<Integer> circleBackground;
   public final n.l.j<Boolean> buttonEnabled;
   public final n.l.j<Integer> buttonTextColor;
   public final n.l.j<Integer> buttonTextRes;
   public final r_2<Event<Integer>> events;
   public final n.l.j<Integer> hintVisibility;
   public LiveData<Resource<Boolean>> removeLiveData;
   public final Observer removeObserver;
   public final TenorGifRepository repository;

   public ForgotPinViewModel(TenorGifRepository yonlyRepository) {
      super();
      Intrinsics.e(yonlyRepository, "yonlyRepository");
      this.repository = yonlyRepository;
      this.events = new r_2<>();
      this.hintVisibility = new n.l.j<>(8);
      this.buttonTextRes = new n.l.j<>(R.string.button_dialog_forgot_pin);
      this.buttonEnabled = new n.l.j<>(Boolean.TRUE);
      this.buttonBackground = new n.l.j<>(R.drawable.red_gradient_selectable);
      this.circleBackground = new n.l.j<>(R.drawable.circle_background_selectable);
      this.buttonTextColor = new n.l.j<>(R.color.button_x_enabled);
      this.removeObserver = new Observer() {
         @Override
         public void onChanged(Object value) {
            Resource resource = (Resource)value;
            Status status;
            if (resource != null) {
               status = resource.status;
            } else {
               status = null;
            }

            if (status != null) {
               int ordinal = status.ordinal();
               if (ordinal != 0) {
                  if (ordinal != 1) {
                     if (ordinal == 2) {
                        ForgotPinViewModel.this.buttonTextRes.g(R.string.button_dialog_forgot_pin_deleting);
                        ForgotPinViewModel.this.hintVisibility.g(0);
                     }
                  } else {
                     ForgotPinViewModel.this.emitEvent(103);
                     LiveData<Resource<Boolean>> liveData = ForgotPinViewModel.this.removeLiveData;
                     if (liveData != null) {
                        liveData.k(this);
                     } else {
                        Intrinsics.k("removeLiveData");
                        throw null;
                     }
                  }
               } else {
                  ForgotPinViewModel.this.emitEvent(104);
                  LiveData<Resource<Boolean>> liveData = ForgotPinViewModel.this.removeLiveData;
                  if (liveData != null) {
                     liveData.k(this);
                  } else {
                     Intrinsics.k("removeLiveData");
                     throw null;
                  }
               }
            }

         }
      };
   }

   public final void emitEvent(int event) {
      this.events.l(new Event<>(event));
   }

   @Override
   public void onCleared() {
      LiveData<Resource<Boolean>> liveData = this.removeLiveData;
      if (liveData != null) {
         if (liveData != null) {
            liveData.k(this.removeObserver);
         } else {
            Intrinsics.k("removeLiveData");
            throw null;
         }
      }
   }
}
