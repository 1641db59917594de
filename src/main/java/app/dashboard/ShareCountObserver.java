/*
 * Turns each observed total into a share message and hands it, with the session id from
 * MainFragment's view model, to AppHelper.shareText; Owner only carries the fragment that supplies
 * the activity, resources and view model.
 */
package app.dashboard;

import android.content.res.Resources;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.lantavia.yonly.R;

import app.core.AppHelper;
import app.stats.db.SumTotal;

import kotlin.jvm.internal.Intrinsics;

public final class ShareCountObserver<T> implements Observer<T> {
   public final Owner owner;

   public ShareCountObserver(Owner owner) {
      this.owner = owner;
   }

   /** The dashboard shares from MainFragment (command 109). */
   public ShareCountObserver(MainFragment fragment) {
      this(new Owner(fragment));
   }

   /** The fragment the share text and the chooser come from. */
   public static final class Owner {
      public final Fragment fragment;

      public Owner(Fragment fragment) {
         this.fragment = fragment;
      }
   }

   @Override
   public void onChanged(Object value) {
      // The value must be a SumTotal; a null one throws when total is read.
      SumTotal t = (SumTotal)value;
      // requireActivity throws if the fragment is not attached, so the value must arrive while it
      // is.
      FragmentActivity activity = owner.fragment.requireActivity();
      Intrinsics.checkNotNullExpressionValue(activity, "requireActivity()");
      String text;
      if (t.total != 0) {
         Resources resources = owner.fragment.getResources();
         int total = t.total;
         // The total both chooses the plural form and fills the message; a zero total takes
         // share_no_threat instead.
         text = resources.getQuantityString(R.plurals.share_threats, total, new Object[]{total});
      } else {
         text = owner.fragment.getString(R.string.share_no_threat);
      }

      Intrinsics.checkNotNullExpressionValue(text, "if (t.total != 0) {\n    \u2026                        }");
      AppHelper.INSTANCE.shareText(activity, text, true, MainFragment.viewModelOf(owner.fragment).yonlyRepository.getSessionId());
   }
}
