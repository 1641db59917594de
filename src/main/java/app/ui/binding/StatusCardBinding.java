/*
 * Fills a status card from three variables. The KnowledgeInformation model supplies the title,
 * description and icon resource ids, colorValue supplies a color resource for the card background,
 * and countValue feeds the value text. Each setter stores its value, sets its own dirty bit (model
 * 1, colorValue 2, countValue 4) and requests a rebind. executeBindings() then updates only the
 * view groups whose mask shares a bit with the pending flags. No observable fields are registered,
 * so the views change only through these setters or invalidateAll().
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Barrier;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.details.knowledge.KnowledgeInformation;
import androidx.databinding.DataBindingComponent;
import androidx.core.content.ContextCompat;
import com.lantavia.yonly.BR;

public class StatusCardBinding extends CardStatusBinding {

    public static final SparseIntArray SPARSE_IDS;

    public final CardView card;
    public final TextView valueText;
    public final TextView titleText;

    public long dirtyFlags;

    public StatusCardBinding(DataBindingComponent bindingComponent, View view) {
        // SPARSE_IDS places the view with id topBarrier at index 5 of the six mapped views.
        // Indices 0 to 4 hold the card, the description, the icon, the title and the value, as
        // cast below.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 6, null, SPARSE_IDS));
    }

    // Receives the views mapped once by ViewDataBinding.mapBindings
    private StatusCardBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0, (ImageView) bindings[2], (TextView) bindings[1], (Barrier) bindings[5]);
        this.dirtyFlags = -1;
        this.iconView.setTag(null);
        this.card = (CardView) bindings[0];
        this.card.setTag(null);
        this.titleText = (TextView) bindings[3];
        this.titleText.setTag(null);
        this.valueText = (TextView) bindings[4];
        this.valueText.setTag(null);
        this.descriptionText.setTag(null);
        // Storing the binding under R.id.dataBinding lets it be found later from the root view.
        view.setTag(R.id.dataBinding, this);
        invalidateAll();
    }

    @Override
    public void setColorValue(Integer colorValue) {
        this.colorValue = colorValue;
        synchronized (this) {
            this.dirtyFlags |= 2;
        }
        notifyPropertyChanged(2);
        requestRebind();
    }

    @Override
    public void setModel(KnowledgeInformation model) {
        this.model = model;
        synchronized (this) {
            this.dirtyFlags |= 1;
        }
        notifyPropertyChanged(BR.model);
        requestRebind();
    }

    @Override
    public void setCountValue(Integer countValue) {
        this.countValue = countValue;
        synchronized (this) {
            this.dirtyFlags |= 4;
        }
        notifyPropertyChanged(30);
        requestRebind();
    }

    @Override
    public void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            // Taking and clearing the flags under the lock lets a setter that runs during this
            // pass queue another rebind.
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        KnowledgeInformation model = this.model;
        Integer colorValue = this.colorValue;
        Drawable drawable = null;
        Integer countValue = this.countValue;
        int count = 0;
        int descRes;
        int titleRes;

        // Mask 9 is the model bit (1) plus the initial bit (8); with a null model, every resource
        // id is 0.
        if ((dirtyFlags & 9) != 0) {
            int imageRes;
            if (model != null) {
                titleRes = model.titleRes;
                imageRes = model.imageRes;
                descRes = model.descRes;
            } else {
                descRes = 0;
                titleRes = 0;
                imageRes = 0;
            }
            Context context = getRoot().getContext();
            drawable = context.getDrawable(imageRes);
        } else {
            // These zeros are not shown, because the block that applies them checks the same mask
            // 9.
            descRes = 0;
            titleRes = 0;
        }

        int newColorValue;
        if ((dirtyFlags & 10) != 0) {
            // A null colorValue is unboxed through safeUnbox() before the color resource is resolved
            // against the root view's context.
            int colorRes = safeUnbox(colorValue);
            newColorValue = ContextCompat.getColor(getRoot().getContext(), colorRes);
        } else {
            newColorValue = 0;
        }

        // Example: setCountValue(5) leaves flags 4. Then 4 & 9 and 4 & 10 are 0 and 4 & 12 is 4,
        // so only the value text is refreshed.
        if ((dirtyFlags & 12) != 0) {
            count = safeUnbox(countValue);
        }

        // Views are written only after all values are computed, each group under the same mask
        // that gated its reading.
        if ((dirtyFlags & 9) != 0) {
            this.iconView.setImageDrawable(drawable);
            this.titleText.setText(titleRes);
            this.descriptionText.setText(descRes);
        }
        if ((dirtyFlags & 10) != 0) {
            this.card.setCardBackgroundColor(newColorValue);
        }
        if ((dirtyFlags & 12) != 0) {
            this.valueText.setText(count);
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
            return false;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // The initial pass sets bit 8, which is part of every mask in executeBindings() so that all views
            // are filled once.
            this.dirtyFlags = 8;
        }
        requestRebind();
    }

    /**
     * The superclass was given zero observer slots, so there is no field change to record and
     * false is returned.
     */
    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        return false;
    }

    static {
        SPARSE_IDS = new SparseIntArray();
        SPARSE_IDS.put(R.id.topBarrier, 5);
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // An unknown variable id returns false, so the caller knows this layout does not use it.
        switch (variableId) {
            case BR.colorValue:
                setColorValue((Integer) variable);
                return true;
            case BR.model:
                setModel((KnowledgeInformation) variable);
                return true;
            case BR.countValue:
                setCountValue((Integer) variable);
                return true;
            default:
                return false;
        }
    }
}
