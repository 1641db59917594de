/*
 * Shows open-source license notices from a bundled HTML asset in a WebView, choosing a light or
 * dark page from the current configuration. A lazily created view model is bound to the layout,
 * and its events drive navigation: event 101 closes the screen. Both that path and the Back key
 * replace the default exit with the same slide-down animation.
 */
package com.lantavia.yonly.opensource;

import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingUtil;

import com.lantavia.yonly.R;

import app.core.CreatorViewModelFactory;
import app.core.Event;
import app.ui.base.BaseActivity;
import app.ui.binding.AboutBaseBinding;
import app.about.EventViewModel;
import app.about.EventViewModelFactory;

import androidx.lifecycle.ViewModelProviders;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.Observer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class OpenSourceLicenses extends BaseActivity {

  public final Observer<Event<Integer>> navigationObserver;
  /**
   * Creates the EventViewModel through its factory on first getValue, and later reads return that
   * same instance.
   */
  public final Lazy viewModel$delegate;


  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // Called right after the back handling finishes the activity, so these animations replace the
    // default transition: the screen underneath stays still while this one slides down.
    overridePendingTransition(R.anim.static_activity, R.anim.slide_out_down);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    ViewDataBinding binding = DataBindingUtil.setContentView(this, R.layout.activity_open_source);
    Intrinsics.checkNotNullExpressionValue(binding, "DataBindingUtil.setConte…out.activity_open_source)");
    AboutBaseBinding aboutBaseBinding = (AboutBaseBinding) binding;
    aboutBaseBinding.setViewModel((EventViewModel) this.viewModel$delegate.getValue());
    ((EventViewModel) this.viewModel$delegate.getValue()).events.observe(this, this.navigationObserver);
    WebView webView = (WebView) findViewById(R.id.webview_open_source);
    Resources resources = getResources();
    // uiMode & 48 keeps only the night bits. For example, uiMode 33 gives 32 and loads
    // licenses_dark.html, while 17 gives 16 and loads the light page.
    Intrinsics.checkNotNullExpressionValue(resources, "resources");
    // Pick the dark page when the night UI mode is active.
    webView.loadUrl((resources.getConfiguration().uiMode & 48) != 32 ?
        "file:///android_asset/licenses.html" :
        "file:///android_asset/licenses_dark.html");
  }

  public OpenSourceLicenses() {
    final class OpenSourceLicensesViewModelProvider extends Lambda<EventViewModel> implements Function0<EventViewModel> {
      @Override
      public EventViewModel invoke() {
        OpenSourceLicenses openSourceLicenses = OpenSourceLicenses.this;
        EventViewModelFactory instance = EventViewModelFactory.instance;
        ViewModel viewModelInstance = ViewModelProviders.of(openSourceLicenses,
            new CreatorViewModelFactory<>(instance)).get(EventViewModel.class);
        Intrinsics.checkNotNullExpressionValue(viewModelInstance, "ViewModelProviders.of(th…ator)).get(T::class.java)");
        return (EventViewModel) viewModelInstance;
      }

      public OpenSourceLicensesViewModelProvider() {
        super(0);
      }
    }
    this.viewModel$delegate = LazyKt.lazy(new OpenSourceLicensesViewModelProvider());
    this.navigationObserver = new Observer() {
      @Override
      public void onChanged(Object obj) {
        Event event = (Event) obj;
        // Skips null and already handled events in one test. Any value other than 101 is ignored.
        if (event != null && !event.handled) {
          if (((Number) event.getContentIfNotHandled()).intValue() == 101) {
            OpenSourceLicenses.this.finish();
            // Uses the same pair as onBackPressed, so closing through the view model looks the
            // same as pressing Back.
            OpenSourceLicenses.this.overridePendingTransition(R.anim.static_activity,
                R.anim.slide_out_down);
          }
        }
      }
    };
  }
}
