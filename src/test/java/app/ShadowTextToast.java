/*
 * Replaces Toast.makeText under Robolectric so that, for an app targeting an API level below 30,
 * the toast carries a view inflated from the framework's transient_notification layout with the
 * text set in its message view. From target 30 on, Robolectric's toast with its null view is
 * returned unchanged, as Android gives text toasts no view there.
 */
package app;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * The host's part for text toasts (robolectric.properties): for an app that targets below 30,
 * Android's Toast.makeText gives the toast its view, the system's transient_notification layout
 * with the text in it; Robolectric's ShadowToast leaves the view null.
 */
@Implements(Toast.class)
public class ShadowTextToast extends ShadowToast {
    @Implementation
    protected static Toast makeText(Context context, CharSequence text, int duration) {
        // Robolectric's own implementation builds the toast first.
        Toast toast = ShadowToast.makeText(context, text, duration);
        // Apps targeting 30 or later get text toasts without a view, so nothing more is done for
        // them.
        if (context.getApplicationInfo().targetSdkVersion >= 30) return toast;
        Resources system = Resources.getSystem();
        // Layout and id are looked up by name in the android package because they are not public
        // resource constants.
        View view = LayoutInflater.from(context).inflate(system.getIdentifier("transient_notification", "layout", "android"), null);
        ((TextView) view.findViewById(system.getIdentifier("message", "id", "android"))).setText(text);
        toast.setView(view);
        return toast;
    }
}
