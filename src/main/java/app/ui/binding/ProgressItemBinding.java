/*
 * Holds typed references to a progress card's seven views and a bindable CardItem that a subclass
 * applies in setItem. The constructor keeps every view it receives but under different names:
 * spinner becomes progressBar, proceed becomes percentLabel, labelB becomes countLabel, labelA
 * becomes subtitle and labelC becomes sizeLabel.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.Bindable;
import androidx.databinding.ViewDataBinding;

import app.dashboard.CardItem;
import com.lantavia.yonly.ui.SingleLineTextView;

public abstract class ProgressItemBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE = 0;

    @NonNull
    public final ImageView iconView;

    @NonNull
    public final TextView countLabel;

    @NonNull
    public final TextView subtitle;

    @NonNull
    public final SingleLineTextView title;

    @NonNull
    public final ProgressBar progressBar;

    @NonNull
    public final TextView sizeLabel;

    @NonNull
    public final TextView percentLabel;

    @Bindable
    public CardItem mItem;

    public ProgressItemBinding(Object _bindingComponent, View _root, int _localFieldCount, SingleLineTextView label, TextView labelA, ImageView icon, TextView labelB, ProgressBar spinner, TextView labelC, TextView proceed) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = icon;
        this.countLabel = labelB;
        this.subtitle = labelA;
        this.title = label;
        this.progressBar = spinner;
        this.sizeLabel = labelC;
        this.percentLabel = proceed;
    }

    public abstract void setItem(CardItem item);

}
