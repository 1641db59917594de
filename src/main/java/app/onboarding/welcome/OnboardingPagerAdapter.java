/*
 * Supplies the three onboarding intro pages to a pager. The fixed pages list sets the page count.
 * For each position it also picks the illustration, label and description ids that go into a new
 * WelcomeFragment's argument bundle. WelcomeFragment reads them back under the same three keys.
 */
package app.onboarding.welcome;

import android.os.Bundle;

import com.lantavia.yonly.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import kotlin.collections.CollectionsKt;

public final class OnboardingPagerAdapter extends FragmentStatePagerAdapter {
   public static final OnboardingPagerAdapter companion = null;
   /** The name WelcomeActivity reads: the same (empty) holder as companion. */
   public static final OnboardingPagerAdapter Companion = companion;
   /**
    * The order here is the page order. Adding an entry adds a page, because getCount and getItem
    * both read this list.
    */
   public static final List<WelcomeInfo> pages = CollectionsKt.listOf(new WelcomeInfo[]{new WelcomeInfo(R.drawable.ill_onboarding_1, R.string.onboarding_label_1, R.string.description_welcome_1), new WelcomeInfo(R.drawable.ill_onboarding_2, R.string.onboarding_label_2, R.string.description_welcome_2), new WelcomeInfo(R.drawable.ill_onboarding_3, R.string.onboarding_label_3, R.string.description_welcome_3)});

   public OnboardingPagerAdapter(FragmentManager fm) {
      super(fm, 1);
      Intrinsics.checkNotNullParameter(fm, "fm");
   }

   @Override
   public int getCount() {
      return pages.size();
   }

   /** The intro page at position: a WelcomeFragment with that page's illustration, label and text. */
   @Override
   public Fragment getItem(int position) {
      // position must be below getCount, or List.get throws IndexOutOfBoundsException.
      WelcomeInfo page = pages.get(position);
      Bundle arguments = new Bundle();
      // These key strings must match the ones WelcomeFragment reads. With a mismatch, its values
      // fall back to Bundle's default of 0.
      arguments.putInt("id.image", page.illRes);
      arguments.putInt("id.label", page.labelId);
      arguments.putInt("id.description", page.descriptionId);
      WelcomeFragment fragment = new WelcomeFragment();
      fragment.setArguments(arguments);
      return fragment;
   }
}
