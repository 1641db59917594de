/*
 * Abstract data binding base for a dashboard card: it holds the six text, image and badge views of
 * the card layout and a public CardItem slot. It leaves setViewModel to the subclass, which reads
 * the item's resource ids and values into those views. DEFAULT_VALUE is a public constant set to 0
 * in a static initializer.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.dashboard.CardItem;

import com.lantavia.yonly.ui.SingleLineTextView;

/**
 * ABSTRACT BASE BINDING CLASS
 */
public abstract class ItemBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final SingleLineTextView titleView;
    public final TextView subtitleView;
    public final ImageView iconView;
    public final TextView detailView;
    public final TextView percentView;
    public final TextView badgeView;
    public CardItem viewModel;

    public ItemBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, SingleLineTextView titleView, TextView subtitleView, ImageView iconView, TextView detailView, TextView percentView, TextView badgeView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.iconView = iconView;
        this.detailView = detailView;
        this.percentView = percentView;
        this.badgeView = badgeView;
    }

    public abstract void setViewModel(CardItem viewModel);
}
