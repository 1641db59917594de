package app.onboarding.welcome;

import com.lantavia.yonly.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import n.n.b.r_2;
import n.n.b.y;

public final class OnboardingPagerAdapter extends y {
   public static final OnboardingPagerAdapter companion = null;
   public static final List<WelcomeInfo> pages = p.l.e_2.j(new WelcomeInfo[]{new WelcomeInfo(R.drawable.ill_onboarding_1, R.string.onboarding_label_1, R.string.description_welcome_1), new WelcomeInfo(R.drawable.ill_onboarding_2, R.string.onboarding_label_2, R.string.description_welcome_2), new WelcomeInfo(R.drawable.ill_onboarding_3, R.string.onboarding_label_3, R.string.description_welcome_3)});

   public OnboardingPagerAdapter(r_2 fm) {
      super(fm, 1);
      Intrinsics.e(fm, "fm");
   }

   @Override
   public int c() {
      return pages.size();
   }
}
