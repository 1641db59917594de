/*
 * Shows a theme chooser dialog bound to a ThemeViewModel that is created lazily and scoped to the
 * dialog. themeObserver handles the view model's theme events by either dismissing the dialog or
 * setting the app-wide night mode and then dismissing. On each resume, the highlighted colour
 * circle is matched to the current night mode.
 */
package app.theme.select;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProviders;

import app.core.CreatorViewModelFactory;
import app.core.Event;
import app.ui.base.BaseDialogFragment;
import app.ui.binding.DialogChooseThemeBinding;

import com.lantavia.yonly.R;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class ChooseThemeDialog extends BaseDialogFragment
{

   public final Observer<Event<Integer>> themeObserver =
           event ->
           {
               Event<Integer> pending = null;
               // Only events not yet handled are acted on, so an event delivered again to a
               // re-registered observer does nothing.
               if (!event.handled)
               {
                   pending = event;
               }

               if (pending != null)
               {
                   int themeId = pending.getContentIfNotHandled();
                   // Codes: 1 dismisses, 2 forces light, 3 forces dark and 4 follows the system;
                   // any other code is ignored and the dialog stays open.
                   switch (themeId)
                   {
                       case 1:
                           this.dismiss();
                           break;

                       case 2:
                           this.applyTheme(AppCompatDelegate.MODE_NIGHT_NO);
                           break;

                       case 3:
                           this.applyTheme(AppCompatDelegate.MODE_NIGHT_YES);
                           break;

                       case 4:
                           this.applyTheme(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM);
                       default:
                   }
               }

           };

   /**
    * Resolved on the first getValue through ViewModelProviders with this dialog as owner, so
    * repeated calls and the binding share one ThemeViewModel.
    */
   public final Lazy themeViewModel =
           LazyKt.lazy(new Function0<ThemeViewModel>()
           {
               @Override
               public ThemeViewModel invoke()
               {
                   ChooseThemeDialog dialog = ChooseThemeDialog.this;
                   CreatorViewModelFactory<ThemeViewModel> factory = new CreatorViewModelFactory<>(ThemeViewModelFactory.INSTANCE);
                   ViewModel model = ViewModelProviders.of(dialog, factory).get(ThemeViewModel.class);
                   Intrinsics.checkNotNullExpressionValue(model, "ViewModelProviders.of(th\u2026ator)).get(T::class.java)");
                   return (ThemeViewModel) model;
               }
           });

   public final ThemeViewModel getThemeViewModel()
   {
       return (ThemeViewModel)this.themeViewModel.getValue();
   }

   private void applyTheme(int nightMode)
   {
       // setDefaultNightMode applies to the whole app and can recreate running activities; the
       // dialog is dismissed right after.
       AppCompatDelegate.setDefaultNightMode(nightMode);
       this.dismiss();
   }

   @Override
   public void onCreate(@Nullable Bundle savedInstanceState)
   {
       super.onCreate(savedInstanceState);
       // Style 1 is DialogFragment.STYLE_NO_TITLE, so no title bar is drawn above the layout.
       this.setStyle(1, R.style.DialogTheme);
   }

   @Nullable
   @Override
   public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState)
   {
       Intrinsics.checkNotNullParameter(inflater, "inflater");
       DialogChooseThemeBinding binding = DialogChooseThemeBinding.inflate(inflater, container, false);
       Intrinsics.checkNotNullExpressionValue(binding, "DialogChooseThemeBinding\u2026flater, container, false)");
       binding.setViewModel(this.getThemeViewModel());
       // Observing with the view's lifecycle owner drops the observer when the view is destroyed,
       // so a recreated view does not stack a second one.
       this.getThemeViewModel().themeResult.observe(this.getViewLifecycleOwner(), this.themeObserver);
       // Needed so the layout's LiveData expressions update while the view is alive.
       binding.setLifecycleOwner(this.getViewLifecycleOwner());
       return binding.getRoot();
   }

   @Override
   public void onResume()
   {
       super.onResume();
       ThemeViewModel viewModel = this.getThemeViewModel();
       Resources resources = this.getResources();
       Intrinsics.checkNotNullExpressionValue(resources, "resources");
       // night bits of uiMode set to "night yes"
       boolean darkModeUsed = (resources.getConfiguration().uiMode & 0x30) == 32;
       // For example, uiMode 0x21 masks to 0x20, which is 32, so dark mode is in use; 0x11 masks
       // to 0x10 and is not.
       if (darkModeUsed)
       {
           Integer selected = viewModel.selectedIcon.get();
           if (selected != null && selected == R.drawable.circle_dark_theme)
           {
               return;
           }

           viewModel.selectedIcon.set(R.drawable.circle_dark_theme);
       }
       else
       {
           Integer selected = viewModel.selectedIcon.get();
           // In light mode only a dark selection is reset; any other selected icon is left as it
           // is.
           if (selected != null && selected == R.drawable.circle_dark_theme)
           {
               viewModel.selectedIcon.set(R.drawable.circle_light_theme);
           }
       }

   }

   @Override
   public void onDestroyView()
   {
       super.onDestroyView();
   }

   @Override
   public void onViewDestroyed()
   {
   }
}
