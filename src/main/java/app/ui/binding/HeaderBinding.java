/*
 * Declares an abstract data binding that holds four bindable values (count, progress, subtitle,
 * title), with an abstract setter for each. It also offers a static inflate() that builds the
 * binding from the item_profiler_other layout.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import androidx.databinding.DataBindingUtil;
import com.lantavia.yonly.R;

public abstract class HeaderBinding extends ViewDataBinding {
    public static final int LAYOUT_ID = 0;
    /**
     * Boxed Integer and String fields start as null and can stay null.
     */
    public Integer count;
    public Integer progress;
    public String subtitle;
    public String title;

    public HeaderBinding(final Object o, final View view, final int n) {
        super(o, view, n);
    }

    public abstract void setCount(final Integer count);

    public abstract void setProgress(final Integer progress);

    public abstract void setSubtitle(final String subtitle);

    public abstract void setTitle(final String title);

    /**
     * Inflates item_profiler_other, the row layout this base binds (the profiler's "other" dialog).
     */
    public static HeaderBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        // inflateInternal() inflates the layout with the default DataBindingComponent; with
        // attachToRoot false, root only supplies the layout parameters.
        return ViewDataBinding.<HeaderBinding>inflateInternal(inflater, R.layout.item_profiler_other,
                root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }
}
