/*
 * Builds a new ThemeViewModel backed by the ThemePreferences singleton on each call.
 * ChooseThemeDialog passes it to CreatorViewModelFactory, so the provider creates the view model
 * once.
 */
package app.theme.select;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ThemeViewModelFactory extends Lambda<ThemeViewModel> implements Function0<ThemeViewModel>
{

    public static final ThemeViewModelFactory INSTANCE = new ThemeViewModelFactory();

    public ThemeViewModelFactory()
    {
        super(0);
    }

    @Override
    public final ThemeViewModel invoke()
    {
        return new ThemeViewModel(ThemePreferences.INSTANCE);
    }
}
