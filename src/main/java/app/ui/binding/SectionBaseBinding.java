/*
 * Abstract data binding base for the critical detections summary: it keeps five of the summary's
 * text views and its detail Group, holds a public CriticalSummaryViewModel slot, and offers a
 * static inflate that builds the binding for the summary layout.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import app.detections.critical.CriticalSummaryViewModel;
import android.view.LayoutInflater;
import androidx.databinding.DataBindingUtil;
import com.lantavia.yonly.R;

/**
 * ABSTRACT BASE BINDING CLASS
 */
public abstract class SectionBaseBinding extends ViewDataBinding {

    public static final int DEFAULT_VALUE;

    static {
        DEFAULT_VALUE = 0;
    }

    public final TextView labelView;
    public final TextView valueView;
    public final Group detailGroup;
    public final TextView hintView;
    public final TextView statusView;
    public final TextView countView;
    public CriticalSummaryViewModel viewModel;

    /**
     * Only the two leading labels, the detail Group, hintView, statusView and countView are
     * stored; the other labels, spaces, subtitle and detail layout are accepted without being
     * kept.
     */
    public SectionBaseBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView labelView, TextView valueView, TextView label, Space space2, TextView label2, TextView label3, ConstraintLayout detailLayout, Group detailGroup, Space space3, Space space4, TextView label4, TextView hintView, TextView statusView, TextView subtitle, TextView countView) {
        super(_bindingComponent, _root, _localFieldCount);
        this.labelView = labelView;
        this.valueView = valueView;
        this.detailGroup = detailGroup;
        this.hintView = hintView;
        this.statusView = statusView;
        this.countView = countView;
    }

    public abstract void setViewModel(CriticalSummaryViewModel viewModel);

    /**
     * Inflates content_summary_critical, the layout this base binds (CriticalSummaryFragment).
     */
    public static SectionBaseBinding inflate(LayoutInflater inflater) {
        // A null parent with attachToParent false returns the root unattached, so the caller adds
        // getRoot() to a container itself.
        return ViewDataBinding.<SectionBaseBinding>inflateInternal(inflater,
                R.layout.content_summary_critical, null, false, DataBindingUtil.getDefaultComponent());
    }
}
