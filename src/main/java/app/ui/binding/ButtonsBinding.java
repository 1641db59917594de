/*
 * Binds a row of four buttons to a RestartViewModel: each button gets a ClickListener carrying an
 * index, and onItemClick turns that index into a postEvent code on the current model. Views are
 * located once through mapBindings, the listeners are created in the constructor and attached by
 * the first executeBindings pass after invalidateAll. Dirty state lives in mDirtyFlags, guarded by
 * synchronizing on this; the setter and invalidateAll set bits, and executeBindings takes and
 * clears them.
 */
package app.ui.binding;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;
import com.lantavia.yonly.BR;

import app.restart.RestartViewModel;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;

public class ButtonsBinding extends DialogRestartBinding implements ClickListener.ClickCallback {
    // views
    public final Button button1;
    public final Button button2;
    public final Button button3;

    // dynamic fields
    public long mDirtyFlags = -1;

    // end dynamic fields

    public ButtonsBinding(DataBindingComponent bindingComponent, View view
                                    ) {
        // mapBindings fills five slots from view tags alone, since there are no included layouts
        // and no id map; the private constructor then reads slots 0 to 4.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 5,
                null, null));
    }

    private ButtonsBinding(DataBindingComponent bindingComponent, View view,
                            Object[] bindings) {
        // No observable fields are watched; slot 3 and slot 0, the LinearLayout root, go to the
        // superclass, which this class reads back as positiveButton and buttonLayout.
        super(bindingComponent, view, 0

                , (Button) bindings[3]
                , (LinearLayout) bindings[0]
                );

        this.positiveButton.setTag(null);
        this.button1 = (Button)bindings[1];
        this.button1.setTag(null);
        this.button2 = (Button)bindings[2];
        this.button2.setTag(null);
        this.button3 = (Button)bindings[4];
        this.button3.setTag(null);
        this.buttonLayout.setTag(null);


        // Storing the binding under the dataBinding tag lets it be looked up again from the root
        // view.
        view.setTag(R.id.dataBinding, this);

        // listeners
        clickListener4 = new ClickListener(this, 4);
        clickListener2 = new ClickListener(this, 2);
        clickListener3 = new ClickListener(this, 3);
        clickListener1 = new ClickListener(this, 1);
        // end listeners
        invalidateAll();
    }


    @Override
    public void setButtonsModel(RestartViewModel buttonsModel) {
        // Clicks read buttonsModel when they happen, so a new model applies to the next tap even
        // before any rebind; the 0x1 bit only makes hasPendingBindings report true.
        this.buttonsModel = buttonsModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(BR.buttonsModel);
        super.requestRebind();
    }

    /**
     * Listeners
     */
    public final View.OnClickListener clickListener1;
    public final View.OnClickListener clickListener2;
    public final View.OnClickListener clickListener3;
    public final View.OnClickListener clickListener4;
    /**
     * End Listeners
     */

    @Override
    public final void onItemClick(int index, View view) {

        // Index to event: 1 posts 250, 2 posts 251, 3 posts 252 and 4 posts 254; each case does
        // nothing while no model is set.
        switch (index) {
            case 1: {

                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (buttonsModel) != (null);
                    if (modelJavaLangObjectNull) {

                        buttonsModel.postEvent(250);
                    }
                    break;
            }
            case 2: {

                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (buttonsModel) != (null);
                    if (modelJavaLangObjectNull) {

                        buttonsModel.postEvent(251);
                    }
                    break;
            }
            case 3: {

                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (buttonsModel) != (null);
                    if (modelJavaLangObjectNull) {

                        buttonsModel.postEvent(252);
                    }
                    break;
            }
            case 4: {

                    boolean modelJavaLangObjectNull = false;

                    modelJavaLangObjectNull = (buttonsModel) != (null);
                    if (modelJavaLangObjectNull) {

                        buttonsModel.postEvent(254);
                    }
                    break;
            }
        }
    }
    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so bits set from another thread during
        // this pass stay for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }

        // executeBindings() only checks 0x2, which only invalidateAll() sets. Listeners are attached after a rebind, and
        // setting the model alone changes no view.
        if ((dirtyFlags & 0x2L) != 0) {
            // Wiring pairs positiveButton with index 3 (event 252), button1 with 1 (250), button2
            // with 2 (251) and button3 with index 4 (254).
            this.positiveButton.setOnClickListener(this.clickListener3);
            this.button1.setOnClickListener(this.clickListener1);
            this.button2.setOnClickListener(this.clickListener2);
            this.button3.setOnClickListener(this.clickListener4);
        }
    }
    // Listener Stub Implementations


    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        }
        return false;
    }


    @Override
    public void invalidateAll() {
        // Assignment rather than OR drops a pending 0x1, which loses nothing because
        // executeBindings ignores that bit.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

/* flag mapping
        flag 0 (0x1L): buttonsModel
        flag 1 (0x2L): null
flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Only the buttonsModel variable id is accepted; false tells the caller the id belongs to
        // no variable here.
        switch (variableId) {
            case BR.buttonsModel:
                setButtonsModel((RestartViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
