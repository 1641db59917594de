/*
 * Forwards each observed value, cast to Integer, into the MediatorLiveData it was given; variants
 * 0 and 1 behave the same.
 */
package app.dashboard.share;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

public final class SourceObserver<T> implements Observer {
   public final int variant;
   public final Object mediator;

   @Override
   public final void onChanged(Object value) {
      switch(this.variant) {
      case 0:
         Integer it = (Integer)value;
         ((MediatorLiveData)mediator).setValue(it);
         break;
      case 1:
         it = (Integer)value;
         ((MediatorLiveData)mediator).setValue(it);
         break;
      default:
         // Any other variant throws NullPointerException, since throwing null does so; the variant
         // is checked only here, not in the constructor.
         throw null;
      }

   }

   public SourceObserver(int variant, Object mediator) {
      this.variant = variant;
      this.mediator = mediator;
   }
}
