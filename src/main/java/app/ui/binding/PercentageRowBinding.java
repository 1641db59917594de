/*
 * Binds one row, an icon and two texts, to five variables inherited from ItemCountryBinding:
 * title, summary, icon resource, enabled and checked. Each setter stores its value, sets its own
 * dirty bit, notifies observers and requests a rebind. executeBindings then copies the flags,
 * resets them to zero under the lock and rewrites only the views whose bit, or the full-rebind bit
 * 0x20, is set. The summary is shown through a percentage string resource, and the icon, enabled
 * and checked inputs all act on the one ImageView.
 */
package app.ui.binding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.core.AppHelper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.TextViewBindingAdapter;
import app.client.core.databinding.ItemCountryBinding;
import com.lantavia.yonly.BR;

public class PercentageRowBinding
    extends ItemCountryBinding {
    // Dirty bits: 0x1-0x10 one per variable, 0x20 full rebind.
    public long mDirtyFlags = -1L;
    public final LinearLayout mboundView0;
    public final ImageView mboundView1;
    public final TextView mboundView2;
    public final TextView mboundView3;
    
    public PercentageRowBinding(DataBindingComponent parame, View paramView) {
        // mapBindings collects four views in slot order: the LinearLayout root, the ImageView and
        // the two TextViews.
        this(parame, paramView, mapBindings(parame, paramView, 4, null, null));
    }

    private PercentageRowBinding(DataBindingComponent parame, View paramView, Object[] bindings) {
        // Passes zero observed fields, so no variable is watched for inner changes and
        // onFieldChange returns false.
        super(parame, paramView, 0);
        mboundView0 = (LinearLayout) bindings[0];
        mboundView0.setTag(null);
        mboundView1 = (ImageView) bindings[1];
        mboundView1.setTag(null);
        mboundView2 = (TextView) bindings[2];
        mboundView2.setTag(null);
        mboundView3 = (TextView) bindings[3];
        mboundView3.setTag(null);
        paramView.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        // The flags are copied and cleared under the lock. A setter called during the rebind
        // therefore sets a fresh bit that triggers another pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0L;
        }
        String summary = summaryText;
        Integer icon = iconRes;
        String title = titleText;
        String percentageText = null;
        Boolean enabledValue = enabled;
        Boolean checkedValue = checked;
        boolean isChecked = false;
        // Each mask is the variable's own bit plus 0x20. After setTitle alone the flags are 0x4,
        // so only 0x24 & 0x4 is nonzero and just the title view is rewritten. After invalidateAll,
        // every mask matches.
        long summaryFlags = 0x21L & dirtyFlags;
        if (summaryFlags != 0L) {
            // The summary is the format argument of R.string.percentage. mboundView3 shows the
            // formatted result, not the raw summary.
            percentageText = mboundView3.getResources().getString(R.string.percentage, summary);
        }
        long iconFlags = 0x22L & dirtyFlags;
        // safeUnbox turns a null icon into 0, and a null flag below into false, instead of
        // throwing.
        int iconResValue = iconFlags != 0L ? ViewDataBinding.safeUnbox(icon) : 0;
        long titleFlags = 0x24L & dirtyFlags;
        long enabledFlags = 0x28L & dirtyFlags;
        boolean isEnabled = enabledFlags != 0L ? ViewDataBinding.safeUnbox(enabledValue) : false;
        long checkedFlags = dirtyFlags & 0x30L;
        if (checkedFlags != 0L) {
            isChecked = ViewDataBinding.safeUnbox(checkedValue);
        }
        // All three image updates go to mboundView1 and run in the order resource, background,
        // style whenever their bits are set.
        if (iconFlags != 0L) {
            AppHelper.setImageResource(mboundView1, iconResValue);
        }
        if (enabledFlags != 0L) {
            AppHelper.setFlagBackground(mboundView1, isEnabled);
        }
        if (checkedFlags != 0L) {
            AppHelper.setFlagStyle(mboundView1, isChecked);
        }
        if (titleFlags != 0L) {
            TextViewBindingAdapter.setText(mboundView2, title);
        }
        if (summaryFlags != 0L) {
            TextViewBindingAdapter.setText(mboundView3, percentageText);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0L) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Sets only 0x20, which every mask in executeBindings includes, so the next pass
            // rewrites every bound view.
            mDirtyFlags = 32L;
        }
        requestRebind();
    }

    @Override
    public boolean onFieldChange(int paramInt1, Object paramObject, int paramInt2) {
        return false;
    }

    @Override
    public void setChecked(Boolean paramBoolean) {
        checked = paramBoolean;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(20);
        requestRebind();
    }

    @Override
    public void setEnabled(Boolean paramBoolean) {
        enabled = paramBoolean;
        synchronized (this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BR.enabled);
        requestRebind();
    }

    @Override
    public void setIconRes(Integer paramInteger) {
        iconRes = paramInteger;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(BR.iconRes);
        requestRebind();
    }

    @Override
    public void setSummary(String paramString) {
        summaryText = paramString;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.summary);
        requestRebind();
    }

    @Override
    public void setTitle(String paramString) {
        titleText = paramString;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(8);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.checked:
                setChecked((Boolean) variable);
                return true;
            case BR.enabled:
                setEnabled((Boolean) variable);
                return true;
            case BR.iconRes:
                setIconRes((Integer) variable);
                return true;
            case BR.summary:
                setSummary((String) variable);
                return true;
            case BR.title:
                setTitle((String) variable);
                return true;
            default:
                return false;
        }
    }
}
