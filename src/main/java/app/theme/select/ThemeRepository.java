/*
 * Abstraction through which the theme view model persists the chosen theme id.
 */
package app.theme.select;

public interface ThemeRepository
{

   void saveTheme(int themeId);
}
