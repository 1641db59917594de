/*
 * A zero-argument function object whose invoke builds a new ShareViewModel over the
 * YonlyRepository singleton on each call; INSTANCE is the shared copy.
 */
package app.dashboard.share;

import app.data.YonlyRepository;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ShareViewModelInitializer extends Lambda<ShareViewModel> implements Function0<ShareViewModel> {
   public static final ShareViewModelInitializer INSTANCE = new ShareViewModelInitializer();

   @Override
   public ShareViewModel invoke() {
      return new ShareViewModel(YonlyRepository.INSTANCE);
   }

   public ShareViewModelInitializer() {
      super(0);
   }
}
