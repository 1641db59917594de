/*
 * Declares the views and the SummaryState variable of a summary section binding. It keeps four of
 * the passed views as fields and leaves setViewModel to a concrete subclass.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Space;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.databinding.ViewDataBinding;

import profiler.ui.SummaryState;

public abstract class SummaryBindingBase
    extends ViewDataBinding {
    public static final int NO_ID_VALUE;
    public final Group summaryGroup;
    public final TextView footerSummary;
    public final TextView headerSubtitle;
    public final TextView headerSummary;
    public SummaryState mViewModel;

    static {
        NO_ID_VALUE = 0;
    }
    
    public SummaryBindingBase(Object paramObject, View paramView, int paramInt, Space paramSpace, TextView paramTextView1, TextView paramTextView2, ConstraintLayout paramConstraintLayout, Group paramGroup1, Space paramSpace1, TextView paramTextView3, TextView paramTextView4, TextView paramTextView5, TextView paramTextView6, TextView paramTextView7) {
        // Fields take arguments by position: the Group becomes summaryGroup, the third and fourth
        // TextViews become the two header views, and the seventh becomes footerSummary.
        super(paramObject, paramView, paramInt);
        summaryGroup = paramGroup1;
        headerSummary = paramTextView3;
        headerSubtitle = paramTextView4;
        footerSummary = paramTextView7;
    }

    public abstract void setViewModel(SummaryState paramSummaryState);
}
