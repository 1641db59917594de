/*
 * Holds typed references to an item layout's views and a bindable SummaryViewModel, set through
 * setModel and read through getModel. The constructor keeps seven of the views passed to it and
 * renames most of them. logo becomes iconView, icon becomes thumbnail, labelA becomes titleText
 * and label becomes subtitle. labelB, labelC and labelD move to the fields named one letter
 * earlier. The LinearLayout and separator parameters are not kept.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.details.dialog.SummaryViewModel;

public abstract class ImageItemBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView labelA;

    @NonNull
    public final TextView labelB;

    @NonNull
    public final TextView labelC;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final ImageView thumbnail;

    @NonNull
    public final TextView titleText;

    @Bindable
    public SummaryViewModel mModel;

    public ImageItemBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView icon, LinearLayout root, TextView label, ImageView logo, TextView labelA, View separator, TextView labelB, TextView labelC, TextView labelD) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = logo;
        this.titleText = labelA;
        this.thumbnail = icon;
        this.subtitle = label;
        this.labelA = labelB;
        this.labelB = labelC;
        this.labelC = labelD;
    }

    public abstract void setModel(SummaryViewModel model);

    /**
     * With setModel this makes {@code binding.model} a property for DetectionDialog.
     */
    public SummaryViewModel getModel() {
        return mModel;
    }

}
