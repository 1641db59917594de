/*
 * Holds the theme dialog's state: resource ids for the row titles and colour circles, a checked
 * flag per row, the highlighted circle, and an event stream for theme results. The constructor
 * reads the saved theme and checks exactly one row through updateCheckedStates, which also records
 * the chosen id.
 */
package app.theme.select;

import androidx.databinding.ObservableBoolean;
import androidx.databinding.ObservableField;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import app.core.Event;

import com.lantavia.yonly.R;

import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.annotations.NotNull;

public final class ThemeViewModel extends ViewModel
{

   public final ThemeRepository themeRepository;
   @NotNull
   public final ObservableField<Integer> selectedIcon;
   @NotNull
   public final ObservableBoolean darkChecked;
   @NotNull
   public final ObservableBoolean lightChecked;
   @NotNull
   public final ObservableBoolean defaultChecked;
   @NotNull
   public final MutableLiveData<Event<Integer>> themeResult;
   public final int darkIconRes;
   public final int darkTitleRes;
   public final int lightIconRes;
   public final int lightTitleRes;
   public final int defaultTitleRes;
   public int selectedThemeId;
   /** The names ThemeChooserBinding reads the rows' colour circles under: the icon drawables. */
   public final int darkColorRes;
   public final int lightColorRes;

   public ThemeViewModel(@NotNull ThemeRepository themeRepository)
   {
       super();
       Intrinsics.checkNotNullParameter(themeRepository, "themeRepository");
       this.themeRepository = themeRepository;
       this.themeResult = new MutableLiveData<>();
       this.lightIconRes = R.drawable.circle_light_theme;
       this.lightTitleRes = R.string.title_light_theme;
       this.darkIconRes = R.drawable.circle_dark_theme;
       this.darkColorRes = this.darkIconRes;
       this.lightColorRes = this.lightIconRes;
       this.darkTitleRes = R.string.title_dark_theme;
       // Starts on the light circle; ChooseThemeDialog's onResume switches it to match night mode.
       this.selectedIcon = new ObservableField<>(Integer.valueOf(R.drawable.circle_light_theme));
       this.defaultTitleRes = R.string.title_default_theme;
       this.lightChecked = new ObservableBoolean(false);
       this.darkChecked = new ObservableBoolean(false);
       this.defaultChecked = new ObservableBoolean(true);
       // Default id, replaced below by updateCheckedStates in every branch.
       this.selectedThemeId = 3;
       // The cast requires the repository to be ThemePreferences; any other ThemeRepository throws
       // ClassCastException.
       int savedTheme = ((ThemePreferences) themeRepository).getSavedTheme();
       // Saved 1 checks light, 2 checks dark, and anything else, including the default 3, checks
       // follow-system. The masks 6, 5 and 3 clear the two flags already passed as false.
       switch (savedTheme)
       {
           case 1:
               updateCheckedStates(this, true, false, false, 6);
               break;

           case 2:
               updateCheckedStates(this, false, true, false, 5);
               break;

           default:
               updateCheckedStates(this, false, false, true, 3);
       }

   }

   // Each set bit of mask forces the matching flag to false.
   public static void updateCheckedStates(ThemeViewModel viewModel,
                                          boolean light,
                                          boolean dark,
                                          boolean followSystem,
                                          int mask)
   {
       // Bits: 1 clears light, 2 clears dark and 4 clears followSystem; for example, mask 6 leaves
       // only light.
       if ((mask & 1) != 0)
           light = false;

       if ((mask & 2) != 0)
           dark = false;

       if ((mask & 4) != 0)
           followSystem = false;

       viewModel.lightChecked.set(light);
       viewModel.darkChecked.set(dark);
       viewModel.defaultChecked.set(followSystem);

       // The first true flag in the order light, dark, followSystem sets the id; if all are false,
       // for example with mask 7, selectedThemeId keeps its old value.
       if (light)
           viewModel.selectedThemeId = 1;
       else if (dark)
           viewModel.selectedThemeId = 2;
       else if (followSystem)
           viewModel.selectedThemeId = 3;
   }
}
