/*
 * Declares the views and the CountriesViewModel variable of a list screen binding, and leaves
 * setViewModel to a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.profiler.countries.CountriesViewModel;

public abstract class ListBindingBase
    extends ViewDataBinding {
    public static final int NO_ID_VALUE;
    public final ImageView iconView;
    public final TextView titleText;
    public CountriesViewModel mViewModel;

    static {
        NO_ID_VALUE = 0;
    }
    
    public ListBindingBase(Object paramObject, View paramView, int paramInt, ImageView paramImageView, RecyclerView paramRecyclerView, TextView paramTextView) {
        // Of the views passed in, only the ImageView and the TextView are stored, as iconView and
        // titleText.
        super(paramObject, paramView, paramInt);
        iconView = paramImageView;
        titleText = paramTextView;
    }

    public abstract void setViewModel(CountriesViewModel paramCountriesViewModel);
}
