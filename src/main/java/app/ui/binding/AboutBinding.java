/*
 * Holds typed references to the about screen's views and a bindable TotalsViewModel that a
 * subclass sets through setViewModel. The constructor receives every view of the layout in a fixed
 * order but keeps only six of them. Several are stored under names other than their parameter
 * names, so the rest of the code reaches the views through the field names.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.stats.vm.TotalsViewModel;

public abstract class AboutBinding extends ViewDataBinding {

    @NonNull
    public final TextView licenseLabel;

    @NonNull
    public final TextView openSourceLabel;

    @NonNull
    public final TextView supportLabel;

    @NonNull
    public final TextView termsLabel;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView versionText;

    /**
     * Written by setViewModel in the subclass and read only when a click arrives, so it can be
     * null until a model is set.
     */
    @Bindable
    public TotalsViewModel mViewModel;

    public AboutBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView aboutDescription, TextView aboutDescription1, ImageView aboutImage, TextView aboutTitle, TextView aboutTitle1, TextView aboutTitle2, TextView aboutVersionLabel, TextView appVersion, ImageView icon, TextView licenseLabel, View openSourceSeparator, TextView poweredBy, TextView privacyLabel, View privacySeparator, Space spaceAfterButtons, Space spaceAfterContent, Space spaceBeforeButtons, TextView termsLabel, View termsSeparator, TextView thoughtfully, View thoughtfullySeparator, View versionSeparator, TextView vision) {
        super(_bindingComponent, _root, _localFieldCount);
        this.licenseLabel = licenseLabel;
        // The view passed as vision becomes openSourceLabel and privacyLabel becomes supportLabel;
        // click handlers are attached through these fields, so changing this mapping changes which
        // view triggers which handler.
        this.openSourceLabel = vision;
        this.supportLabel = privacyLabel;
        this.termsLabel = termsLabel;
        this.iconView = icon;
        this.versionText = appVersion;
    }

    public abstract void setViewModel(TotalsViewModel viewModel);

}
