/*
 * Shows one onboarding intro page and drives its scroll hint. onCreateView inflates the data-bound
 * layout and copies the image, label and description ids from the arguments into the binding. It
 * also attaches a lazily obtained OnboardingViewModelBase. WelcomeScrollRunnable and
 * WelcomeScrollListener then share that one model instance: the runnable may start the hint
 * animation once the layout has heights, and the listener changes the hint's alpha as the user
 * scrolls.
 */
package app.onboarding.welcome;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProviders;
import kotlin.LazyKt;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModel;

import com.lantavia.yonly.R;

import app.core.CreatorViewModelFactory;
import app.databinding.FragmentWelcomeBinding;
import app.animation.OnboardingViewModelBase;

import kotlin.Lazy;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class WelcomeFragment extends Fragment {
   /**
    * Created on the first getValue and then cached, so every later call in onCreateView returns
    * the same model.
    */
   public final Lazy viewModel$delegate;

   public WelcomeFragment() {
      WelcomeFragment.ViewModelInitializer initializer = new WelcomeFragment.ViewModelInitializer();
      this.viewModel$delegate = LazyKt.lazy(initializer);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      Intrinsics.checkNotNullParameter(inflater, "inflater");
      // attachToParent is false because the fragment manager adds the returned root to container
      // itself.
      FragmentWelcomeBinding binding = (FragmentWelcomeBinding)DataBindingUtil.inflate(inflater, R.layout.fragment_welcome, container, false, null);
      Intrinsics.checkNotNullExpressionValue(binding, "FragmentWelcomeBinding.i…flater, container, false)");
      Bundle arguments = this.getArguments();
      Integer image;
      // With no arguments the binding gets null. With arguments but no such key, getInt yields 0.
      if (arguments != null) {
         image = arguments.getInt("id.image");
      } else {
         image = null;
      }

      binding.setEndValue(image);
      arguments = this.getArguments();
      Integer label;
      if (arguments != null) {
         label = arguments.getInt("id.label");
      } else {
         label = null;
      }

      binding.setStepValue(label);
      arguments = this.getArguments();
      Integer description;
      if (arguments != null) {
         description = arguments.getInt("id.description");
      } else {
         description = null;
      }

      binding.setStartValue(description);
      binding.setScrollModel((OnboardingViewModelBase)this.viewModel$delegate.getValue());
      // Tying bound data to the view lifecycle stops updates once the view is destroyed, even if
      // the fragment itself survives.
      binding.setLifecycleOwner(this.getViewLifecycleOwner());
      NestedScrollView scrollView = binding.welcomeScrollView;
      Intrinsics.checkNotNullExpressionValue(scrollView, "binding.welcomeScrollView");
      ConstraintLayout content = binding.welcomeContent;
      Intrinsics.checkNotNullExpressionValue(content, "binding.welcomeContent");
      OnboardingViewModelBase viewModel = (OnboardingViewModelBase)this.viewModel$delegate.getValue();
      // Posting defers the height check until the view has been laid out. During onCreateView both
      // heights are still 0, so the comparison could never start the animation.
      scrollView.post(new WelcomeScrollRunnable(content, scrollView, viewModel));
      scrollView.setOnScrollChangeListener(new WelcomeScrollListener(viewModel));
      return binding.getRoot();
   }

   @Override
   public void onDestroyView() {
      super.onDestroyView();
   }

   private final class ViewModelInitializer extends Lambda<OnboardingViewModelBase> implements Function0<OnboardingViewModelBase> {
      ViewModelInitializer() {
         super(0);
      }

      @Override
      public OnboardingViewModelBase invoke() {
         // Scoped to this fragment, so each page gets its own model, kept across configuration
         // changes. The factory is asked only when none is stored yet.
         ViewModel viewModel = ViewModelProviders.of(WelcomeFragment.this, new CreatorViewModelFactory<>(OnboardingViewModelFactory.instance)).get(OnboardingViewModelBase.class);
         Intrinsics.checkNotNullExpressionValue(viewModel, "ViewModelProviders.of(th…ator)).get(T::class.java)");
         return (OnboardingViewModelBase)viewModel;
      }
   }
}
