/*
 * Shows the onboarding welcome pages in a ViewPager linked to a tab strip, and reacts to integer
 * events from its view model. onCreate binds the lazily created view model, subscribes the
 * observer, links the tabs to the pager and installs the page adapter, then reports each selected
 * page index back to the view model. The observer opens the EULA screen on event 1, closes the
 * activity on event 2, and moves to the next tab on event 3.
 */
package com.lantavia.yonly.onboarding.welcome;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import com.lantavia.yonly.R;
import com.lantavia.yonly.onboarding.eula.EulaActivity;
import com.google.android.material.tabs.TabLayout;

import app.core.CreatorViewModelFactory;
import app.core.Event;
import app.analytics.AnalyticsTracker;
import app.ui.binding.TabbedPagerBinding;
import app.animation.BaseViewModelActivity;
import app.onboarding.welcome.OnboardingPagerAdapter;
import app.onboarding.welcome.WelcomeViewModel;
import app.onboarding.welcome.WelcomeViewModelFactory;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Objects;

import androidx.lifecycle.ViewModelProviders;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Observer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WelcomeActivity extends BaseViewModelActivity {

  public static final int INITIAL_POSITION = 0;

  /**
   * Created on first use by findCachedViewById and maps a view id to the view found for it.
   */
  public HashMap viewCache;
  /**
   * The provider runs on the first getViewModel call, and later calls return the same
   * activity-scoped instance.
   */
  public final Lazy viewModel$delegate;
  public final Observer<Event<Integer>> viewModelObserver;

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_welcome);
    Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.setConte….layout.activity_welcome)");
    TabbedPagerBinding tabbedPagerBinding = (TabbedPagerBinding) binding;
    tabbedPagerBinding.setViewModel(getViewModel());
    tabbedPagerBinding.setLifecycleOwner(this);
    // With this activity as owner, events arrive only while it is at least started.
    getViewModel().events.observe(this, this.viewModelObserver);
    ((TabLayout) findCachedViewById(R.id.welcomeTabLayout)).setupWithViewPager(
        (ViewPager) findCachedViewById(R.id.welcomeViewPager));
    ViewPager viewPager = (ViewPager) findCachedViewById(R.id.welcomeViewPager);
    Object companion = OnboardingPagerAdapter.Companion;
    FragmentManager fragmentManager = getSupportFragmentManager();
    Intrinsics.checkNotNullExpressionValue(fragmentManager, "supportFragmentManager");
    // The tabs were linked before the adapter existed. TabLayout's pager setup listens for adapter
    // changes, so the tabs are built when this adapter is set.
    viewPager.setAdapter(new OnboardingPagerAdapter(fragmentManager));
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int position) {
        WelcomeActivity activity = WelcomeActivity.this;
        int initialPosition = WelcomeActivity.INITIAL_POSITION;
        // Only selections update the view model, from a swipe or a tab tap. The first page shown
        // at start does not call this, so position keeps its initial value until the user moves.
        activity.getViewModel().position = position;
      }

      // Required by the listener interface, and scrolling progress is ignored.
      @Override
      public void onPageScrolled(int position, float offset, int offsetPixels) {
      }

      @Override
      public void onPageScrollStateChanged(int state) {
      }
    };
    viewPager.addOnPageChangeListener(pageChangeListener);
  }

  /**
   * Looks up an id with findViewById once and caches it. A stored null still reads as missing, so
   * that lookup is repeated on later calls.
   */
  public View findCachedViewById(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap<>();
    }
    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = findViewById(id);
      this.viewCache.put(id, view);
    }
    return view;
  }

  public final WelcomeViewModel getViewModel() {
    return (WelcomeViewModel) this.viewModel$delegate.getValue();
  }


  public WelcomeActivity() {
    final class WelcomeViewModelProvider extends Lambda<WelcomeViewModel> implements Function0<WelcomeViewModel> {
      @Override
      public WelcomeViewModel invoke() {
        WelcomeActivity activity = WelcomeActivity.this;
        WelcomeViewModelFactory instance = WelcomeViewModelFactory.instance;
        ViewModel viewModel =
            ViewModelProviders.of(activity, new CreatorViewModelFactory<>(instance)).get(
                WelcomeViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th…ator)).get(T::class.java)");
        return (WelcomeViewModel) viewModel;
      }


      public WelcomeViewModelProvider() {
        super(0);
      }
    }
    this.viewModel$delegate = LazyKt.lazy(new WelcomeViewModelProvider());
    this.viewModelObserver = new Observer() {
      @Override
      public void onChanged(Object obj) {
        Event event = (Event) obj;
        if (event != null) {
          // Events already marked handled are skipped, so a value LiveData delivers again after
          // recreation does not repeat navigation.
          if (event.handled) {
            event = null;
          }
          if (event != null) {
            int intValue = ((Number) event.getContentIfNotHandled()).intValue();
            if (intValue != 1) {
              if (intValue != 2) {
                if (intValue == 3) {
                  WelcomeActivity activity = WelcomeActivity.this;
                  int initialPosition = WelcomeActivity.INITIAL_POSITION;
                  // Selects the tab after the current one, and the pager follows through the setup
                  // link. On the last tab the index is past the end and getTabAt returns null, so
                  // nothing happens. For example, with 3 tabs on index 2, getTabAt(3) is null.
                  TabLayout.Tab tab = ((TabLayout) activity.findCachedViewById(
                      R.id.welcomeTabLayout)).getTabAt(((TabLayout) activity.findCachedViewById(
                      R.id.welcomeTabLayout)).getSelectedTabPosition() + 1);
                  if (tab != null) {
                    tab.select();
                  }
                }
              } else {
                // Event 2 closes the welcome screen without opening another.
                WelcomeActivity.this.finish();
              }
            } else {
              Activity activity = WelcomeActivity.this;
              int initialPosition = WelcomeActivity.INITIAL_POSITION;
              Objects.requireNonNull(activity);
              AnalyticsTracker instance = AnalyticsTracker.INSTANCE;
              instance.logFeatureOpened("onboarding", "accept_privacy", "welcome_screen");
              // Event 1 opens the EULA screen, and finish keeps Back from returning to the welcome
              // pages.
              activity.startActivity(new Intent(activity, EulaActivity.class));
              activity.finish();
            }
          }
        }
      }
    };
  }
}
