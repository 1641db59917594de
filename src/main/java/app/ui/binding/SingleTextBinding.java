/*
 * Binds one string to the message TextView of a two-view layout. setText stores the string in the
 * base's text field, sets bit 1 and requests a rebind, while invalidateAll sets bit 2.
 * executeBindings copies and clears the flags, then writes the text when either bit is set. The
 * layout has no observable fields, so only setText or invalidateAll can start a pass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import com.lantavia.yonly.BR;

public class SingleTextBinding extends ItemSupportAppBinding {
    /**
     * Bit 1 marks a new text and bit 2 a full invalidation. The -1 set at construction is replaced
     * at once by invalidateAll.
     */
    public long mDirtyFlags;
    public final LinearLayout rootLayout;
    public final TextView messageText;

    public SingleTextBinding(DataBindingComponent bindingComponent, View view) {
        // Two views, no included layouts and no id-mapped views: index 0 is the root LinearLayout
        // and index 1 is the message text.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private SingleTextBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // Zero observable slots, which is why onFieldChange always returns false.
        super(bindingComponent, view, 0);
        this.mDirtyFlags = -1;
        this.rootLayout = (LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.messageText = (TextView) bindings[1];
        this.messageText.setTag(null);
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setText(String str) {
        this.text = str;
        synchronized (this) {
            this.mDirtyFlags |= 1;
        }
        notifyPropertyChanged(33);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long j;
        // Taking and clearing the flags under the lock keeps a concurrent setText from being lost;
        // it will set bit 1 again for the next pass.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        String str = this.text;
        // Mask 3 covers both bits, so the text is written after setText or after invalidateAll.
        if ((j & 3) != 0) {
            TextViewBindingAdapter.setText(this.messageText, str);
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
            // Bit 2 alone is enough to make executeBindings rewrite the text.
            this.mDirtyFlags = 2;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returns false for any id other than BR.text.
        switch (variableId) {
            case BR.text:
                setText((String) variable);
                return true;
            default:
                return false;
        }
    }
}
