package com.lantavia.yonly.opensource;

import android.content.res.Resources;
import android.os.Bundle;
import android.webkit.WebView;

import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.core.CreatorViewModelFactory;
import app.core.Event;
import app.ui.base.BaseActivity;
import app.ui.binding.AboutBaseBinding;
import app.shared.core.licenses.EventViewModel;
import app.shared.core.licenses.EventViewModelFactory;

import n.i.b.f;
import n.q.b0;
import n.q.s_2;

import p.d;
import p.p.b.i;
import p.p.b.j;

/**
 * Shows the bundled open-source license page in a WebView, with a light or dark version chosen
 * from the UI mode.
 */
public final class OpenSourceLicenses extends BaseActivity {

  public final s_2<Event<Integer>> navigationObserver;
  public final d viewModel$delegate;


  @Override
  public void onBackPressed() {
    super.onBackPressed();
    // The slide-down exit animation is applied after the default back handling, so leaving by Back
    // looks the same as the event-driven close.
    overridePendingTransition(R.anim.static_activity, R.anim.slide_out_down);
  }

  @Override
  public void onCreate(Bundle bundle) {
    super.onCreate(bundle);
    ViewDataBinding binding = n.l.f.c(this, R.layout.activity_open_source);
    i.d(binding, "DataBindingUtil.setConte…out.activity_open_source)");
    AboutBaseBinding aboutBaseBinding = (AboutBaseBinding) binding;
    aboutBaseBinding.setViewModel((EventViewModel) this.viewModel$delegate.getValue());
    ((EventViewModel) this.viewModel$delegate.getValue()).events.f(this, this.navigationObserver);
    WebView webView = (WebView) findViewById(R.id.webview_open_source);
    Resources resources = getResources();
    i.d(resources, "resources");
    // Pick the dark page when the night UI mode is active.
    webView.loadUrl((resources.getConfiguration().uiMode & 48) != 32 ?
        "file:///android_asset/licenses.html" :
        "file:///android_asset/licenses_dark.html");
  }

  public OpenSourceLicenses() {
    final class OpenSourceLicensesViewModelProvider extends j implements p.p.a.a<EventViewModel> {
      @Override
      public EventViewModel a() {
        OpenSourceLicenses openSourceLicenses = OpenSourceLicenses.this;
        EventViewModelFactory instance = EventViewModelFactory.instance;
        b0 viewModelInstance = f.J(openSourceLicenses,
            new CreatorViewModelFactory<>(instance)).a(EventViewModel.class);
        i.d(viewModelInstance, "ViewModelProviders.of(th…ator)).get(T::class.java)");
        return (EventViewModel) viewModelInstance;
      }

      public OpenSourceLicensesViewModelProvider() {
        super(0);
      }
    }
    this.viewModel$delegate = e.g.a.e.a.o0(new OpenSourceLicensesViewModelProvider());
    this.navigationObserver = new s_2() {
      @Override
      public void d(Object obj) {
        Event event = (Event) obj;
        // Events already handled are skipped, so a redelivered value after recreation does not
        // close the screen again.
        if (event != null && !event.handled) {
          // Only value 101 is acted on. Any other event is consumed and ignored.
          if (((Number) event.getContentIfNotHandled()).intValue() == 101) {
            OpenSourceLicenses.this.finish();
            // The transition must be overridden right after finish() to replace the default exit
            // animation.
            OpenSourceLicenses.this.overridePendingTransition(R.anim.static_activity,
                R.anim.slide_out_down);
          }
        }
      }
    };
  }
}
