/*
 * Abstract binding that carries seven variables and no views; subclasses implement the setters and
 * the rebinding. The boxed types allow null as a value for each variable.
 */
package app.ui.binding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

public abstract class StatusBinding extends ViewDataBinding {
    public static final int defaultValue = 0;
    public Boolean checked;
    public Integer count;
    public String description;
    public Boolean enabled;
    public String name;
    public String summary;
    public Boolean visible;

    /**
     * No views are passed; the int goes to ViewDataBinding unchanged.
     */
    public StatusBinding(Object obj, View view, int i) {
        super(obj, view, i);
    }

    public abstract void setChecked(Boolean bool);

    public abstract void setCount(Integer num);

    public abstract void setDescription(String str);

    public abstract void setEnabled(Boolean bool);

    public abstract void setName(String str);

    public abstract void setSummary(String str);

    public abstract void setVisible(Boolean bool);
}
