/*
 * Abstract binding for a tabbed pager screen that exposes a title text view and holds a
 * WelcomeViewModel, whose setter a subclass implements.
 */
package app.ui.binding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import app.onboarding.welcome.WelcomeViewModel;

public abstract class TabbedPagerBinding extends ViewDataBinding {

    public final TextView titleText;

    public WelcomeViewModel viewModel;

    /**
     * Only the TextView is stored; the frame layout, tab layout and pager are not kept.
     */
    public TabbedPagerBinding(Object obj, View view, int i, FrameLayout frameLayout, TextView textView, TabLayout tabLayout, ViewPager viewPager) {
        super(obj, view, i);
        this.titleText = textView;
    }

    public abstract void setViewModel(WelcomeViewModel welcomeViewModel);
}
