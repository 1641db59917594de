/*
 * Holds a support app's display name; both arguments must be non-null, but only appName is kept.
 */
package app.support.list;

import kotlin.jvm.internal.Intrinsics;

public final class SupportApp
{

    public final String name;

    public SupportApp(String appName, String appPckName)
    {
        Intrinsics.checkNotNullParameter(appName, "appName");
        Intrinsics.checkNotNullParameter(appPckName, "appPckName");
        name = appName;
    }
}
