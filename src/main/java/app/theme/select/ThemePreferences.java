/*
 * Stores the chosen theme id in the app's shared preferences under one key. getSavedTheme returns
 * 3 when nothing has been saved, and saveTheme writes asynchronously through apply.
 */
package app.theme.select;

import app.core.AppPreferences;

import org.jetbrains.annotations.NotNull;

public final class ThemePreferences implements ThemeRepository
{

   @NotNull
   public static final ThemePreferences INSTANCE;
   public static final AppPreferences prefs;

   @Override
   public void saveTheme(int themeId)
   {
       AppPreferences.sharedPreferences.edit().putInt("selected.theme", themeId).apply();
   }

   public int getSavedTheme()
   {
       return AppPreferences.sharedPreferences.getInt("selected.theme", 3);
   }

   static
   {
       INSTANCE = new ThemePreferences();
       prefs = AppPreferences.INSTANCE;
   }
}
