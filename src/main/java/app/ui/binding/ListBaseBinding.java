/*
 * Abstract data binding base for the whitelist category layout: it keeps an icon view, four row
 * layouts and a public WhitelistState slot, and leaves setViewModel to subclasses.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.settings.organize.WhitelistState;

/**
 * ABSTRACT BASE BINDING CLASS
 */
public abstract class ListBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final ImageView iconView;
    public final LinearLayout firstRow;
    public final LinearLayout secondRow;
    public final LinearLayout thirdRow;
    public final LinearLayout fourthRow;
    public WhitelistState viewModel;

    /**
     * Of the views passed in, only five are kept: firstRow receives layoutCategories, secondRow
     * layoutFirstCategory, thirdRow layoutThirdCategory and fourthRow layoutFourthCategory. The
     * dividers, texts, images and legend are not stored.
     */
    public ListBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, ImageView iconView, LinearLayout layoutCategories, LinearLayout layoutFirstCategory, View divider1, View divider2, View divider3, TextView textFirstCategory, TextView textSecondCategory, LinearLayout layoutThirdCategory, LinearLayout layoutFourthCategory, View divider4, View imageThirdCategory, View imageFourthCategory, TextView legendWhitelist) {
        super(_bindingComponent, _root, _localFieldCount);
        this.iconView = iconView;
        this.firstRow = layoutCategories;
        this.secondRow = layoutFirstCategory;
        this.thirdRow = layoutThirdCategory;
        this.fourthRow = layoutFourthCategory;
    }

    public abstract void setViewModel(WhitelistState viewModel);
}
