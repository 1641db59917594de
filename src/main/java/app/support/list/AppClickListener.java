/*
 * Handles a tap on one support-app row. It wraps the row's bound name in a SupportApp with an
 * empty package name and posts it as an Event on the view model's selectedApp.
 */
package app.support.list;

import android.view.View;

import app.core.Event;
import app.ui.binding.ItemSupportAppBinding;

import java.util.Objects;

import kotlin.jvm.internal.Intrinsics;

public final class AppClickListener implements android.view.View.OnClickListener
{

    public final SupportAppAdapter adapter;

    public final ItemSupportAppBinding binding;

    @Override
    public final void onClick(View view)
    {
        final SupportViewModel viewModel = adapter.viewModel;
        // The name is read at click time, so a recycled row reports the name it is bound to now; a
        // null name throws.
        String name = binding.getName();
        Intrinsics.checkNotNull(name);
        Intrinsics.checkNotNullExpressionValue(name, "binding.name!!");
        Objects.requireNonNull(viewModel);
        Intrinsics.checkNotNullParameter(name, "appName");
        viewModel.selectedApp.setValue(new Event<>(new SupportApp(name, "")));
    }

    public AppClickListener(SupportAppAdapter adapter, ItemSupportAppBinding binding)
    {
        this.adapter = adapter;
        this.binding = binding;
    }
}
