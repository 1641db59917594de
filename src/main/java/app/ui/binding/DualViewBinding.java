/*
 * Abstract data binding that keeps a separator view and holds two models, a QueryItem and a
 * QueriesViewModel. Subclasses must implement a setter for each model; the constructor's second
 * view is not stored.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.network.dashboard.QueriesViewModel;
import app.network.dashboard.QueryItem;

public abstract class DualViewBinding extends ViewDataBinding {
    public final View separator;
    public QueryItem primaryViewModel;
    public QueriesViewModel secondaryViewModel;
    public DualViewBinding(Object obj, View view, int i, View view2, View separator) {
        super(obj, view, i);
        this.separator = separator;
    }

    public abstract void setPrimaryModel(QueryItem queryItem);

    public abstract void setSecondaryModel(QueriesViewModel queriesViewModel);
}
