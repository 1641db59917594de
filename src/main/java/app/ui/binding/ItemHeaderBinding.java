/*
 * Abstract data binding for a layout with an icon, a title text and a linear container, bound to a
 * DeleteReportsViewModel through a setter that subclasses implement. The constructor receives more
 * text views than it keeps; only the icon, the title and the container become fields.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.settings.deletedata.DeleteReportsViewModel;

public abstract class ItemHeaderBinding extends ViewDataBinding {
    public static final int NO_FLAGS = 0;
    public final ImageView iconView;

    public final TextView titleView;
    public DeleteReportsViewModel viewModel;
    public final LinearLayout container;
    public ItemHeaderBinding(Object obj, View view, int i, ImageView imageView, TextView titleView, TextView textView2, TextView textView3, LinearLayout container, TextView textView5) {
        super(obj, view, i);
        this.iconView = imageView;
        this.titleView = titleView;
        this.container = container;
    }

    public abstract void setViewModel(DeleteReportsViewModel deleteReportsViewModel);
}
