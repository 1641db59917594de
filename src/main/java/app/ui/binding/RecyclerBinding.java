/*
 * Abstract data binding base; its constructor takes a RecyclerView but keeps no reference to it.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

public abstract class RecyclerBinding extends ViewDataBinding {
    public RecyclerBinding(Object obj, View view, int i, RecyclerView recyclerView) {
        super(obj, view, i);
    }
}
