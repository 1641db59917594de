/*
 * Binds four values held by the HeaderBinding base to a row with an icon and two texts. The
 * subtitle is formatted into the percentage string for valueView, count becomes the icon's image
 * resource, progress becomes the icon's visibility, and title goes straight to titleView. Each
 * setter stores its value, sets one dirty bit and requests a rebind; executeBindings then applies
 * only the values whose bits are set. There are no observable slots, so onFieldChange never marks
 * anything.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.core.AppHelper;

import com.lantavia.yonly.R;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.lantavia.yonly.BR;

public class PercentageItemBinding2 extends HeaderBinding {
    public final LinearLayout container;
    public final ImageView iconView;

    public final TextView titleView;
    public final TextView valueView;

    public long mDirtyFlags;
    public PercentageItemBinding2(DataBindingComponent bindingComponent, View view) {
        // Four slots for views 0 to 3; every view here is reached by index, so no id map is
        // passed.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 4, null, null));
    }

    private PercentageItemBinding2(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 0 means no observable fields are registered for this binding.
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;

        this.container = (LinearLayout) bindings[0];
        this.container.setTag(null);

        this.iconView = (ImageView) bindings[1];
        this.iconView.setTag(null);
        this.titleView = (TextView) bindings[2];
        this.titleView.setTag(null);
        this.valueView = (TextView) bindings[3];
        this.valueView.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        String str = null;
        int i = 0;
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String subtitle = this.subtitle;
        Integer count = this.count;
        String title = this.title;
        Integer progress = this.progress;
        if ((j & 17) != 0) {
            // The subtitle is the format argument of R.string.percentage; when the mask is not
            // met, str stays null and is not applied either.
            str = this.valueView.getResources().getString(R.string.percentage, subtitle);

        }
        int imageRes = (j & 18) != 0 ? ViewDataBinding.safeUnbox(count) : 0;
        if ((j & 24) != 0) {
            // safeUnbox turns a null progress into 0, which as a visibility is View.VISIBLE.
            i = ViewDataBinding.safeUnbox(progress);
        }
        if ((j & 18) != 0) {
            AppHelper.setImageResource(this.iconView, imageRes);
        }
        if ((j & 24) != 0) {
            this.iconView.setVisibility(i);
        }
        if ((j & 20) != 0) {
            TextViewBindingAdapter.setText(this.titleView, title);
        }
        if ((j & 17) != 0) {
            TextViewBindingAdapter.setText(this.valueView, str);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.mDirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 16 alone is enough, since each of the four masks includes it.
            this.mDirtyFlags = 16;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public void setTitle(String str) {
        this.title = str;
        synchronized (this) {
            this.mDirtyFlags |= 4;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public void setCount(Integer num) {
        this.count = num;
        synchronized (this) {
            this.mDirtyFlags |= 2;
        }
        notifyPropertyChanged(18);
        requestRebind();
    }

    @Override
    public void setProgress(Integer num) {
        this.progress = num;
        synchronized (this) {
            this.mDirtyFlags |= 8;
        }
        notifyPropertyChanged(21);
        requestRebind();
    }

    @Override
    public void setSubtitle(String str) {
        this.subtitle = str;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.subtitle);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.title:
                setTitle((String) variable);
                return true;
            case BR.count:
                setCount((Integer) variable);
                return true;
            case BR.progress:
                setProgress((Integer) variable);
                return true;
            case BR.subtitle:
                setSubtitle((String) variable);
                return true;
            default:
                return false;
        }
    }
}
