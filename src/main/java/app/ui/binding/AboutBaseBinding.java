/*
 * Abstract data binding base for the about screen: it keeps the icon view and a public
 * EventViewModel slot, and leaves setViewModel to subclasses, which store the model and schedule a
 * rebind.
 */
package app.ui.binding;

import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.about.EventViewModel;

/**
 * ABSTRACT BASE BINDING CLASS
 */
public abstract class AboutBaseBinding extends ViewDataBinding {

    public final ImageView iconView;
    public EventViewModel viewModel;

    public AboutBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView aboutTitle, ImageView iconView, WebView webviewOpenSource) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
    }

    public abstract void setViewModel(EventViewModel viewModel);
}
