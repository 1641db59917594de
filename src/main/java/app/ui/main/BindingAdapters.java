/*
 * Static methods that the data-binding library calls with a view and the bound value when the
 * named attribute is set. They keep no state and change only the view they are given. The
 * compound-drawable adapter takes both of its attributes in one call, so the drawable is always
 * placed before it is tinted.
 */
package app.ui.main;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.databinding.BindingAdapter;

import com.lantavia.yonly.R;

/**
 * The binding adapters the generated bindings call for attributes of the main screens' cards
 * (ServerInfoBindingImpl: the server flag and its status icon; ProgressItemBindingImpl: the
 * view-details arrow). They do what the same-named helpers in app.core.AppHelper do.
 */
public final class BindingAdapters {

    private BindingAdapters() {
    }

    /** Tints every compound drawable of the text view with the given colour (a colour value). */
    @BindingAdapter("tintRes")
    public static void tintRes(TextView textView, int color) {
        // getCompoundDrawables returns the left, top, right and bottom drawables, and empty sides
        // are null and skipped. The colour is applied as given, not resolved from a resource.
        for (Drawable drawable : textView.getCompoundDrawables()) {
            if (drawable != null) {
                drawable.setTint(color);
            }
        }
    }

    /** With a country the flag gets its outline; without one the background is cleared. */
    @BindingAdapter("flagBackground")
    public static void flagBackground(ImageView imageView, boolean hasCountry) {
        if (hasCountry) {
            imageView.setBackgroundResource(R.drawable.outline_flag);
        } else {
            imageView.setBackgroundResource(0);
        }
    }

    /**
     * The outline style (no country: the globe) takes the "other" tint and no padding; a flag is
     * shown untinted with padding_flag_dp around it.
     */
    @BindingAdapter("flagStyle")
    public static void flagStyle(ImageView imageView, boolean outline) {
        if (outline) {
            imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), R.color.tint_flag_other));
            imageView.setPadding(0, 0, 0, 0);
        } else {
            // setColorFilter uses SRC_ATOP, so a fully transparent filter leaves the image
            // unchanged. It also replaces the tint that an earlier outline call may have set on a
            // reused view.
            imageView.setColorFilter(ContextCompat.getColor(imageView.getContext(), android.R.color.transparent));
            // getDimension returns pixels as a float, and the cast drops the fraction: for
            // example, 10.5 becomes 10.
            int padding = (int) imageView.getContext().getResources().getDimension(R.dimen.padding_flag_dp);
            imageView.setPadding(padding, padding, padding, padding);
        }
    }

    /**
     * Puts the drawable (0: none) at the end of the text view and, with a tint resource other than
     * 0, tints all its compound drawables with that colour.
     */
    @BindingAdapter({"compoundDrawableIcon", "compoundDrawableTint"})
    public static void compoundDrawableIcon(TextView textView, int drawableRes, int tintRes) {
        Drawable drawable = drawableRes != 0 ? ContextCompat.getDrawable(textView.getContext(), drawableRes) : null;
        if (drawable != null) {
            // setCompoundDrawables draws with the drawable's own bounds, so without this the
            // drawable would have empty bounds and show nothing.
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        }
        // Passing null for the other three sides clears any drawables they had.
        textView.setCompoundDrawables(null, null, drawable, null);
        // With tintRes 0 the drawable keeps its own colours.
        if (tintRes != 0) {
            int color = ContextCompat.getColor(textView.getContext(), tintRes);
            for (Drawable compound : textView.getCompoundDrawables()) {
                if (compound != null) {
                    compound.setTint(color);
                }
            }
        }
    }
}
