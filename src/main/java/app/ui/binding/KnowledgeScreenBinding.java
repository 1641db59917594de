/*
 * Binds a CategoryViewModel to a MotionLayout screen. Eleven observable values from the model
 * become padding, background color, texts, an icon and visibilities, and three view clicks go back
 * to the model as event codes. Each observable has its own bit in mDirtyFlags, which onFieldChange
 * sets when that value changes; setViewModel sets bit 2048 and invalidateAll sets bit 4096.
 * executeBindings takes and clears the flags, then recomputes and applies only the values whose
 * masks meet them. The slot numbers 0 to 10 used in executeBindings must match the cases in
 * onFieldChange and the count of 11 passed to the base constructor.
 */
package app.ui.binding;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.motion.widget.MotionLayout;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ObservableField;
import androidx.databinding.ObservableInt;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.details.CategoryViewModel;
import app.ui.listeners.ClickListener;

import com.lantavia.yonly.R;
import androidx.lifecycle.MediatorLiveData;
import com.lantavia.yonly.BR;

public class KnowledgeScreenBinding extends DashboardBinding2 implements ClickListener.ClickCallback {
    /**
     * Maps the layout ids of views that have no binding expressions to their slots (15 to 20) in
     * the array built by mapBindings, so the constructor can still pass those views to the base
     * class.
     */
    public static final SparseIntArray viewIdMap;
    /**
     * Pending work as bits: bits 0 to 10 are the observable slots, 2048 a replaced view model and
     * 4096 a full rebind. It starts at -1 in the constructor, and every read and write
     * synchronizes on this.
     */
    public long mDirtyFlags;
    /**
     * Created once in the constructor; the int given to each ClickListener is the id that
     * onItemClick later receives (mCallback3 gets 1, mCallback4 gets 2, mCallback5 gets 3).
     */
    public final View.OnClickListener mCallback4;
    public final View.OnClickListener mCallback5;
    public final View.OnClickListener mCallback3;
    /** The screen's root (the base's motionRoot) under the name this binding uses. */
    public final MotionLayout motionLayout = this.motionRoot;

    static {
        SparseIntArray sparseArray = new SparseIntArray();
        viewIdMap = sparseArray;
        sparseArray.put(R.id.gatheringContent, 15);
        viewIdMap.put(R.id.topElementsBarrier, 16);
        viewIdMap.put(R.id.more, 17);
        viewIdMap.put(R.id.contentScrollView, 18);
        viewIdMap.put(R.id.whatDoesContent, 19);
        viewIdMap.put(R.id.contentKnowledge, 20);
    }

    public KnowledgeScreenBinding(DataBindingComponent bindingComponent, View view) {
        // Asks for 21 slots, one for each view index 0 to 20 that the private constructor reads.
        this(bindingComponent, view, mapBindings(bindingComponent, view, 21, null, viewIdMap));
    }

    private KnowledgeScreenBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        // The 11 is the number of observable slots registered in executeBindings. Field
        // initializers such as motionLayout run right after this call returns, so motionRoot set
        // by the base is already usable below.
        super(bindingComponent, view, 11, (View) bindings[1], (View) bindings[11], (ImageView) bindings[2], (FrameLayout) bindings[14], (FrameLayout) bindings[20], (FrameLayout) bindings[12], (NestedScrollView) bindings[18], (FrameLayout) bindings[13], (TextView) bindings[4], (ConstraintLayout) bindings[9], (View) bindings[15], (TextView) bindings[17], (MotionLayout) bindings[0], (TextView) bindings[6], (Group) bindings[8], (TextView) bindings[7], (TextView) bindings[3], (ImageView) bindings[5], (View) bindings[10], (Barrier) bindings[16], (FrameLayout) bindings[19]);
        // Marks every bit dirty until invalidateAll at the end of the constructor replaces the
        // flags with the full-rebind bit.
        this.mDirtyFlags = -1;
        // Clearing each view's tag removes the layout marker tags that mapBindings used to locate
        // the views.
        this.topSpacer.setTag(null);
        this.bottomSpacer.setTag(null);
        this.avatarImage.setTag(null);
        this.frameOne.setTag(null);
        this.frameThree.setTag(null);
        this.frameFour.setTag(null);
        this.titleText.setTag(null);
        this.rootLayout.setTag(null);
        this.motionLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.contentGroup.setTag(null);
        this.valueText.setTag(null);
        this.footerText.setTag(null);
        this.iconImage.setTag(null);
        this.dividerView.setTag(null);
        // Stores this binding on the root view under R.id.dataBinding so it can be found from the
        // view later.
        view.setTag(R.id.dataBinding, this);
        this.mCallback4 = new ClickListener(this, 2);
        this.mCallback5 = new ClickListener(this, 3);
        this.mCallback3 = new ClickListener(this, 1);
        // Schedules the first bind; bit 4096 makes every branch of executeBindings run, including
        // the one that attaches click listeners.
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        long j;
        // Copying and clearing the flags under the lock means a change that arrives during this
        // pass sets fresh bits for the next pass instead of being lost.
        synchronized (this) {
            j = this.mDirtyFlags;
            this.mDirtyFlags = 0;
        }
        CategoryViewModel categoryViewModel = this.viewModel;
        int paddingBottom;
        int backgroundColor;
        int frameOneVisibility;
        int footerTextRes;
        int valueTextVisibility;
        int contentVisibility;
        int bottomSpacerVisibility;
        Drawable drawable;
        int separatorVisibility;
        int titleTextRes;
        int framesVisibility;

        // 8191 is all thirteen bits (2^13 - 1); when none of them is set, every value keeps its
        // default of 0 or null.
        if ((j & 8191L) != 0) {
            if ((j & 6145L) != 0) {
                // With no view model the observable is null, and the padding falls back to 0.
                ObservableInt bottomPadding = categoryViewModel != null ? categoryViewModel.bottomPadding : null;
                updateRegistration(0, bottomPadding);
                paddingBottom = bottomPadding != null ? bottomPadding.get() : 0;
            } else {
                paddingBottom = 0;
            }
            if ((j & 6146L) != 0) {
                ObservableField backgroundColorRes = categoryViewModel != null ? categoryViewModel.backgroundColorRes : null;
                updateRegistration(1, backgroundColorRes);
                // The field holds a color resource id; safeUnbox turns a null Integer into 0
                // before it is resolved against the root view's context.
                int colorRes = ViewDataBinding.safeUnbox(backgroundColorRes != null ? (Integer) backgroundColorRes.get() : null);
                backgroundColor = ContextCompat.getColor(getRoot().getContext(), colorRes);
            } else {
                backgroundColor = 0;
            }
            if ((j & 6148L) != 0) {
                LiveData frameOneData = categoryViewModel != null ? categoryViewModel.getFrameOneVisibility() : null;
                // LiveData sources are tracked through updateLiveDataRegistration rather than
                // updateRegistration; slot 2 here matches the onFieldChange case that sets bit 4.
                updateLiveDataRegistration(2, frameOneData);
                frameOneVisibility = ViewDataBinding.safeUnbox(frameOneData != null ? (Integer) frameOneData.getValue() : null);
            } else {
                frameOneVisibility = 0;
            }
            if ((j & 6152L) != 0) {
                ObservableField footerTextResField = categoryViewModel != null ? categoryViewModel.footerTextRes : null;
                updateRegistration(3, footerTextResField);
                footerTextRes = ViewDataBinding.safeUnbox(footerTextResField != null ? (Integer) footerTextResField.get() : null);
            } else {
                footerTextRes = 0;
            }
            if ((j & 6160L) != 0) {
                LiveData<Integer> valueTextData = categoryViewModel != null ? categoryViewModel.valueTextVisibility : null;
                updateLiveDataRegistration(4, valueTextData);
                valueTextVisibility = ViewDataBinding.safeUnbox(valueTextData != null ? valueTextData.getValue() : null);
            } else {
                valueTextVisibility = 0;
            }
            if ((j & 6176L) != 0) {
                LiveData<Integer> contentData = categoryViewModel != null ? categoryViewModel.contentVisibility : null;
                updateLiveDataRegistration(5, contentData);
                contentVisibility = ViewDataBinding.safeUnbox(contentData != null ? contentData.getValue() : null);
            } else {
                contentVisibility = 0;
            }
            if ((j & 6208L) != 0) {
                LiveData<Integer> bottomSpacerData = categoryViewModel != null ? categoryViewModel.bottomSpacerVisibility : null;
                updateLiveDataRegistration(6, bottomSpacerData);
                bottomSpacerVisibility = ViewDataBinding.safeUnbox(bottomSpacerData != null ? bottomSpacerData.getValue() : null);
            } else {
                bottomSpacerVisibility = 0;
            }
            if ((j & 6272L) != 0) {
                ObservableField iconRes = categoryViewModel != null ? categoryViewModel.iconRes : null;
                updateRegistration(7, iconRes);
                int drawableRes = ViewDataBinding.safeUnbox(iconRes != null ? (Integer) iconRes.get() : null);
                Context context = getRoot().getContext();
                // The icon's resource id is resolved to a drawable on the root view's context, and
                // the icon is only set when mask 6272 is met.
                drawable = context.getDrawable(drawableRes);
            } else {
                drawable = null;
            }
            if ((j & 6400L) != 0) {
                LiveData separatorData = categoryViewModel != null ? categoryViewModel.getSeparatorVisibility() : null;
                updateLiveDataRegistration(8, separatorData);
                separatorVisibility = ViewDataBinding.safeUnbox(separatorData != null ? (Integer) separatorData.getValue() : null);
            } else {
                separatorVisibility = 0;
            }
            if ((j & 6656L) != 0) {
                ObservableField titleTextResField = categoryViewModel != null ? categoryViewModel.titleTextRes : null;
                updateRegistration(9, titleTextResField);
                titleTextRes = ViewDataBinding.safeUnbox(titleTextResField != null ? (Integer) titleTextResField.get() : null);
            } else {
                titleTextRes = 0;
            }
            if ((j & 7168L) != 0) {
                LiveData<Integer> framesData = categoryViewModel != null ? categoryViewModel.framesVisibility : null;
                updateLiveDataRegistration(10, framesData);
                framesVisibility = ViewDataBinding.safeUnbox(framesData != null ? framesData.getValue() : null);
            } else {
                framesVisibility = 0;
            }
        } else {
            drawable = null;
            framesVisibility = 0;
            titleTextRes = 0;
            paddingBottom = 0;
            backgroundColor = 0;
            contentVisibility = 0;
            bottomSpacerVisibility = 0;
            frameOneVisibility = 0;
            footerTextRes = 0;
            valueTextVisibility = 0;
            separatorVisibility = 0;
        }

        if ((j & 6146L) != 0) {
            // Each of the two views gets its own ColorDrawable instance, both built from the same
            // color.
            this.topSpacer.setBackground(new ColorDrawable(backgroundColor));
            this.dividerView.setBackground(new ColorDrawable(backgroundColor));
        }

        if ((j & 6208L) != 0) {
            this.bottomSpacer.setVisibility(bottomSpacerVisibility);
        }

        // Bit 4096 is set only by invalidateAll, so listeners are attached on the first bind and
        // on later full rebinds, not on every model change.
        if ((j & 4096L) != 0) {
            this.avatarImage.setOnClickListener(this.mCallback3);
            this.subtitleText.setOnClickListener(this.mCallback4);
            this.valueText.setOnClickListener(this.mCallback5);
        }

        if ((j & 6148L) != 0) {
            this.frameOne.setVisibility(frameOneVisibility);
        }

        if ((j & 7168L) != 0) {
            // frameThree and frameFour share the single framesVisibility value.
            this.frameThree.setVisibility(framesVisibility);
            this.frameFour.setVisibility(framesVisibility);
        }

        if ((j & 6656L) != 0) {
            // The value is a string resource id, so setText(int) looks the text up in resources.
            this.titleText.setText(titleTextRes);
        }
        if ((j & 6145L) != 0) {
            View view = this.rootLayout;
            // Round to whole pixels; a non-zero padding never rounds down to zero
            float padding = paddingBottom;
            // For a paddingBottom of 7: 0.5 + 7.0 = 7.5, and the cast truncates it to 7.
            int rounded = (int) (0.5F + padding);
            // For -1: -0.5 casts to 0, so the sign check yields -1 instead of 0.
            int pixels = rounded != 0 ? rounded : padding == 0.0F ? 0 : padding > 0.0F ? 1 : -1;
            // Only the bottom padding changes; the other three sides are read back from the view
            // and kept.
            view.setPadding(view.getPaddingLeft(), view.getPaddingTop(), view.getPaddingRight(), pixels);
        }
        if ((j & 6400L) != 0) {
            this.separatorView.setVisibility(separatorVisibility);
        }

        if ((j & 6176L) != 0) {
            this.contentGroup.setVisibility(contentVisibility);
        }
        if ((j & 6160L) != 0) {
            this.valueText.setVisibility(valueTextVisibility);
        }
        if ((j & 6152L) != 0) {
            this.footerText.setText(footerTextRes);
        }
        if ((j & 6272L) != 0) {
            this.iconImage.setImageDrawable(drawable);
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
            this.mDirtyFlags = 4096;
        }
        requestRebind();
    }

    @Override
    public final void onItemClick(int i, View view) {
        CategoryViewModel categoryViewModel;
        if (i == 1) {
            categoryViewModel = this.viewModel;
            if (categoryViewModel != null) {
                categoryViewModel.sendEvent(115);
            }
        } else if (i == 2) {
            categoryViewModel = this.viewModel;
            if (categoryViewModel != null) {
                categoryViewModel.sendEvent(3);
            }
        } else if (i == 3) {
            categoryViewModel = this.viewModel;
            if (categoryViewModel != null) {
                categoryViewModel.sendEvent(102);
            }
        }
    }

    @Override
    public boolean onFieldChange(int i, Object obj, int i2) {
        if (i != 0) {
            if (i != 1) {
                if (i != 2) {
                    if (i != 3) {
                        if (i != 4) {
                            if (i != 5) {
                                if (i != 6) {
                                    if (i != 7) {
                                        if (i != 8) {
                                            if (i != 9) {
                                                if (i != 10) {
                                                    return false;
                                                }
                                                LiveData liveData = (LiveData) obj;
                                                if (i2 == 0) {
                                                    synchronized (this) {
                                                        this.mDirtyFlags |= 1024;
                                                    }
                                                    return true;
                                                }
                                                return false;
                                            }
                                            ObservableField observableField5 = (ObservableField) obj;
                                            if (i2 == 0) {
                                                synchronized (this) {
                                                    this.mDirtyFlags |= 512;
                                                }
                                                return true;
                                            }
                                            return false;
                                        }
                                        MediatorLiveData source5 = (MediatorLiveData) obj;
                                        if (i2 == 0) {
                                            synchronized (this) {
                                                this.mDirtyFlags |= 256;
                                            }
                                            return true;
                                        }
                                        return false;
                                    }
                                    ObservableField observableField2 = (ObservableField) obj;
                                    if (i2 == 0) {
                                        synchronized (this) {
                                            this.mDirtyFlags |= 128;
                                        }
                                        return true;
                                    }
                                    return false;
                                }
                                LiveData liveData2 = (LiveData) obj;
                                if (i2 == 0) {
                                    synchronized (this) {
                                        this.mDirtyFlags |= 64;
                                    }
                                    return true;
                                }
                                return false;
                            }
                            LiveData liveData3 = (LiveData) obj;
                            if (i2 == 0) {
                                synchronized (this) {
                                    this.mDirtyFlags |= 32;
                                }
                                return true;
                            }
                            return false;
                        }
                        LiveData liveData4 = (LiveData) obj;
                        if (i2 == 0) {
                            synchronized (this) {
                                this.mDirtyFlags |= 16;
                            }
                            return true;
                        }
                        return false;
                    }
                    ObservableField observableField = (ObservableField) obj;
                    if (i2 == 0) {
                        synchronized (this) {
                            this.mDirtyFlags |= 8;
                        }
                        return true;
                    }
                    return false;
                }
                MediatorLiveData source = (MediatorLiveData) obj;
                if (i2 == 0) {
                    synchronized (this) {
                        this.mDirtyFlags |= 4;
                    }
                    return true;
                }
                return false;
            }
            ObservableField observableField3 = (ObservableField) obj;
            if (i2 == 0) {
                synchronized (this) {
                    this.mDirtyFlags |= 2;
                }
                return true;
            }
            return false;
        }
        ObservableInt counter = (ObservableInt) obj;
        if (i2 == 0) {
            synchronized (this) {
                this.mDirtyFlags |= 1;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setViewModel(CategoryViewModel categoryViewModel) {
        this.viewModel = categoryViewModel;
        synchronized (this) {
            this.mDirtyFlags |= 2048;
        }
        notifyPropertyChanged(44);
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        switch (variableId) {
            case BR.viewModel:
                setViewModel((CategoryViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
