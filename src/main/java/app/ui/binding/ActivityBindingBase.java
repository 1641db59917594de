/*
 * Declares the view references and the PinLockViewModel variable for a data-binding class of one
 * screen layout. A concrete subclass receives each view from the inflated layout through the
 * constructor. The constructor hands the root and the binding bookkeeping to ViewDataBinding and
 * keeps the views as final public fields for direct access. setViewModel is abstract, so how the
 * model reaches the views is defined only by a subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import app.pin.PinLockViewModel;

public abstract class ActivityBindingBase
    extends ViewDataBinding {
    public final TextView badgeText;
    public final Button btnTop;
    public final FrameLayout container;
    public final TextView countText;
    public final TextView detailText;
    public final ImageView firstIcon;
    public final TextView footerText;
    public final ImageView fourthIcon;
    public final TextView headerText;
    public final TextView hintText;
    public final TextView label;
    public final ImageView secondIcon;
    public final TextView statusText;
    public final ImageView thirdIcon;
    public final ImageView titleIcon;
    public final TextView titleText;
    public final TextView valueText;
    public final TextView captionText;
    /**
     * Not final and never assigned by this class, so it holds null until something sets it.
     */
    public PinLockViewModel viewModel;
    
    public ActivityBindingBase(Object paramObject, View paramView, int paramInt, ImageView paramImageView1,
            TextView paramTextView1, TextView paramTextView2, TextView paramTextView3, TextView paramTextView4,
            TextView paramTextView5, TextView paramTextView6, TextView paramTextView7, TextView paramTextView8,
            TextView paramTextView9, TextView paramTextView10, FrameLayout paramFrameLayout, Button paramButton,
            ImageView paramImageView2, ImageView paramImageView3, ImageView paramImageView4,
            ImageView paramImageView5, View paramView1, TextView paramTextView11) {
        // Parameters map to fields by position, not by the field order above. The first ImageView
        // becomes titleIcon and the other four become firstIcon through fourthIcon. The tenth
        // TextView becomes headerText and the eleventh captionText.
        super(paramObject, paramView, paramInt);
        titleIcon = paramImageView1;
        titleText = paramTextView1;
        label = paramTextView2;
        badgeText = paramTextView3;
        valueText = paramTextView4;
        detailText = paramTextView5;
        countText = paramTextView6;
        statusText = paramTextView7;
        hintText = paramTextView8;
        footerText = paramTextView9;
        headerText = paramTextView10;
        container = paramFrameLayout;
        btnTop = paramButton;
        firstIcon = paramImageView2;
        secondIcon = paramImageView3;
        thirdIcon = paramImageView4;
        fourthIcon = paramImageView5;
        captionText = paramTextView11;
    }

    public abstract void setViewModel(PinLockViewModel paramPinLockViewModel);
}
