/*
 * Binds a keypad screen with four progress circles to a PinLockViewModel. Three observable fields
 * of the model drive the views: progress decides how many circles show the strong drawable,
 * titleRes sets the title text, and inputEnabled shows or hides the biometrics button. Each key
 * and icon carries a ClickListener whose index onItemClick turns into a digit for onPinKeyPress or
 * an event code for postEvent. setViewModel, the field-change callbacks and invalidateAll set bits
 * in mDirtyFlags, and executeBindings reads them to decide which observables to register again and
 * which views to update.
 */
package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;

import com.lantavia.yonly.R;

import app.pin.PinLockViewModel;
import app.ui.listeners.ClickListener;
import androidx.databinding.DataBindingComponent;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.ObservableField;

public class SummaryCirclesBinding extends ActivityBindingBase implements ClickListener.ClickCallback {
    // views
    public final ConstraintLayout rootLayout;

    // dynamic fields
    public long mDirtyFlags = -1;

    // The base's views under the names this binding uses (activity_pin_lock: bindings[1] the
    // action icon, [2] the title, [3] to [6] the circles, [7] to [15] keys 1 to 9, [16] key 0,
    // [17] delete, [18] biometrics). titleText hides the base's field of that name, which holds
    // bindings[16] (key 0).
    public final ImageView actionIcon = this.titleIcon;
    /**
     * These initializers run after the superclass constructor returns and before the rest of this
     * constructor, so each alias already points at the view the base stored and the setTag calls
     * below can use it.
     */
    public final TextView titleText = this.captionText;
    public final ImageView circle1 = this.firstIcon;
    public final ImageView circle2 = this.secondIcon;
    public final ImageView circle3 = this.thirdIcon;
    public final ImageView circle4 = this.fourthIcon;
    public final TextView key1 = this.label;
    public final TextView key2 = this.badgeText;
    public final TextView key3 = this.valueText;
    public final TextView key4 = this.detailText;
    public final TextView key5 = this.countText;
    public final TextView key6 = this.statusText;
    public final TextView key7 = this.hintText;
    public final TextView key8 = this.footerText;
    public final TextView key9 = this.headerText;
    public final TextView key0 = super.titleText;
    public final FrameLayout keyDelete = this.container;
    public final Button biometricsButton = this.btnTop;
    /** The bound model: setViewModel writes it, executeBindings and the clicks read it. */
    public PinLockViewModel model;

    /**
     * The separator is found by its id and placed in slot 19, the last of the twenty slots
     * mapBindings fills.
     */
    public static final SparseIntArray CIRCLE_IDS = new SparseIntArray();
    static {

        CIRCLE_IDS.put(R.id.separator, 19);


    }
    // end dynamic fields

    public SummaryCirclesBinding(DataBindingComponent bindingComponent, View view
                                    ) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 20,
                null, CIRCLE_IDS));
    }

    /**
     * Receives the twenty mapped slots; the superclass stores all but slot 0, which this
     * constructor keeps as rootLayout.
     */
    private SummaryCirclesBinding(DataBindingComponent bindingComponent, View view,
                            Object[] bindings) {
        // The 3 matches the three watched fields handled in onFieldChange(): progress (0), titleRes (1) and
        // inputEnabled (2).
        super(bindingComponent, view, 3

                ,
                (ImageView) bindings[1]
                , (TextView) bindings[16]
                , (TextView) bindings[7]
                , (TextView) bindings[8]
                , (TextView) bindings[9]
                , (TextView) bindings[10]
                , (TextView) bindings[11]
                , (TextView) bindings[12]
                , (TextView) bindings[13]
                , (TextView) bindings[14]
                , (TextView) bindings[15]
                , (FrameLayout) bindings[17]
                , (Button) bindings[18]
                , (ImageView) bindings[3]
                , (ImageView) bindings[4]
                , (ImageView) bindings[5]
                , (ImageView) bindings[6]
                , (View) bindings[19]
                , (TextView) bindings[2]
                );

        // Tags are cleared on each view now held in a field, including the root and the aliased
        // base views.
        this.actionIcon.setTag(null);
        this.key0.setTag(null);
        this.key1.setTag(null);
        this.key2.setTag(null);
        this.key3.setTag(null);
        this.key4.setTag(null);
        this.key5.setTag(null);
        this.key6.setTag(null);
        this.key7.setTag(null);
        this.key8.setTag(null);
        this.key9.setTag(null);
        this.keyDelete.setTag(null);
        this.biometricsButton.setTag(null);
        this.rootLayout = (ConstraintLayout)bindings[0];
        this.rootLayout.setTag(null);
        this.circle1.setTag(null);
        this.circle2.setTag(null);
        this.circle3.setTag(null);
        this.circle4.setTag(null);
        this.titleText.setTag(null);


        // Storing the binding under the dataBinding tag lets code holding only the root view get
        // this binding back.
        view.setTag(R.id.dataBinding, this);

        // listeners
        onClickListener2 = new ClickListener(this, 2);
        // Each ClickListener keeps its index and calls onItemClick on this binding; none is
        // attached here, since executeBindings does that when bit 0x10 is set.
        onClickListener10 = new ClickListener(this, 10);
        onClickListener9 = new ClickListener(this, 9);
        onClickListener5 = new ClickListener(this, 5);
        onClickListener13 = new ClickListener(this, 13);
        onClickListener11 = new ClickListener(this, 11);
        onClickListener6 = new ClickListener(this, 6);
        onClickListener12 = new ClickListener(this, 12);
        onClickListener7 = new ClickListener(this, 7);
        onClickListener3 = new ClickListener(this, 3);
        onClickListener1 = new ClickListener(this, 1);
        onClickListener8 = new ClickListener(this, 8);
        onClickListener4 = new ClickListener(this, 4);
        // end listeners

        invalidateAll();
    }


    /**
     * Sets flag 0x8. The masks 0x19, 0x1a and 0x1c all include it, so the next executeBindings() re-reads
     * progress, title and input state from the new model.
     */
    @Override
    public void setViewModel(PinLockViewModel model) {
        this.model = model;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(44);
        super.requestRebind();
    }

    /**
     * Listeners
     */
    public final View.OnClickListener onClickListener1;
    public final View.OnClickListener onClickListener11;
    public final View.OnClickListener onClickListener2;
    public final View.OnClickListener onClickListener3;
    public final View.OnClickListener onClickListener4;
    public final View.OnClickListener onClickListener5;
    public final View.OnClickListener onClickListener6;
    public final View.OnClickListener onClickListener7;
    public final View.OnClickListener onClickListener8;
    public final View.OnClickListener onClickListener9;
    public final View.OnClickListener onClickListener10;
    public final View.OnClickListener onClickListener12;
    public final View.OnClickListener onClickListener13;
    /**
     * End Listeners
     */

    @Override
    public final void onItemClick(int index, View view) {

        // Index mapping: 1 posts event 105 and 13 posts event 104; 2 to 10 press digits 1 to 9
        // (the index minus one), 11 presses 0 and 12 presses -1 from the delete key. Example:
        // tapping key7 runs onClickListener8, so index 8 calls onPinKeyPress(7). Every case does
        // nothing while model is null.
        switch (index) {
            case 1: {
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.postEvent(105);
                }

                break;
            }
            case 11: {
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onPinKeyPress(0);
                }

                break;
            }
            case 2: {
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onPinKeyPress(1);
                }

                break;
            }
            case 3: {
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onPinKeyPress(2);
                }

                break;
            }
            case 4: {
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onPinKeyPress(3);
                }

                break;
            }
            case 5: {
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onPinKeyPress(4);
                }

                break;
            }
            case 6: {
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onPinKeyPress(5);
                }

                break;
            }
            case 7: {
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onPinKeyPress(6);
                }

                break;
            }
            case 8: {
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onPinKeyPress(7);
                }

                break;
            }
            case 9: {
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onPinKeyPress(8);
                }

                break;
            }
            case 10: {
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onPinKeyPress(9);
                }

                break;
            }
            case 12: {
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.onPinKeyPress(-1);
                }

                break;
            }
            case 13: {
                boolean modelJavaLangObjectNull = false;

                modelJavaLangObjectNull = (model) != (null);
                if (modelJavaLangObjectNull) {

                    model.postEvent(104);
                }

                break;
            }
            default:
                break;
        }
    }

    /**
     * Reads the observables the dirty bits call for, computes drawables, text and visibility, then
     * writes only the views whose mask is set.
     */
    @Override
    public void executeBindings() {
        // The flags are copied and cleared under the lock, so bits set by field callbacks during
        // this pass are kept for the next one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // dynamic variables
        int integer_progressInt0 = 0;
        java.lang.Integer progress = null;
        ObservableField progressJavaLangObservableValueJavaLangInteger1 = null;
        int modelTitleRes2 = 0;
        boolean integer_progressInt0Boolean3 = false;
        java.lang.Boolean inputEnabled = null;
        ObservableField inputEnabledJavaLangObservableValueJavaLangBoolean3 = null;
        boolean integer_progressInt0Boolean5 = false;
        int integer_progressInt0Boolean0StringIntegertoStringBoolean9 = 0;
        int integer_progressInt0Boolean5StringIntegertoStringBoolean8Int0 = 0;
        int integer_progressInt0Boolean3StringIntegertoStringBoolean8 = 0;
        boolean inputEnabledInt0StringIntegertoStringBoolean11 = false;
        boolean integer_progressInt0Boolean4 = false;
        boolean integer_progressInt0Boolean0 = false;
        java.lang.Integer titleRes = null;
        ObservableField titleResJavaLangObservableValueJavaLangInteger0 = null;
        int integer_progressInt0Boolean1StringIntegertoStringBoolean9 = 0;

        android.graphics.drawable.Drawable stringIntegertoStringBoolean8DAndroidGraphicsDrawableDrawableStrongCircleDAndroidGraphicsDrawableDrawableLightCircle = null;
        android.graphics.drawable.Drawable stringIntegertoStringBoolean7 = null;
        android.graphics.drawable.Drawable stringIntegertoStringBoolean6 = null;
        android.graphics.drawable.Drawable stringIntegertoStringBoolean5 = null;

        // dynamic variables end
        int biometricsVisibility = 0;

        // 0x1f covers the five input bits 0x1 to 0x10; each inner block then tests its own
        // three-bit mask.
        if ((dirtyFlags & 0x1fL) != 0) {



                // 0x19 means progress changed (0x1), a new model (0x8) or invalidateAll (0x10).
                // updateRegistration points slot 0 at the current model's field, so a replaced
                // model's progress stops triggering rebinds; with no model the slot gets null and
                // progress stays null.
                if ((dirtyFlags & 0x19L) != 0) {
                    // read model.progress
                    progressJavaLangObservableValueJavaLangInteger1 = model != null ? model.progress : null;
                    // Slot 0 here is the same slot as case 0 in onFieldChange().
                    updateRegistration(0, progressJavaLangObservableValueJavaLangInteger1);


                    if((dirtyFlags & 0x19L) != 0) {
                        progress = progressJavaLangObservableValueJavaLangInteger1 != null ? (java.lang.Integer) progressJavaLangObservableValueJavaLangInteger1.get() : null;
                    }

                        // read progress, 0 when null
                        integer_progressInt0 = ViewDataBinding.safeUnbox(progress);

                        // read progress > 2
                        integer_progressInt0Boolean3 = (integer_progressInt0) > (2);
                        if ((dirtyFlags & 0x19L) != 0) {
                            dirtyFlags |= integer_progressInt0Boolean3 ? 0x400L : 0x200L;
                        }
                        // read progress > 2 ? @drawable/strong_circle : @drawable/light_circle
                        integer_progressInt0Boolean3StringIntegertoStringBoolean8 = ((integer_progressInt0Boolean3) ? (true) : (false)) ? R.drawable.strong_circle : (R.drawable.light_circle);
                        // Each circle loads its drawable with its own view's context. The
                        // thresholds give a fill count: circle1 needs progress above 0, circle2
                        // above 1, circle3 above 2 and circle4 above 3. For progress 2, circles 1
                        // and 2 get strong_circle and circles 3 and 4 light_circle; null progress
                        // unboxes to 0 and leaves all four light, and any value above 3 fills all
                        // four.
                        stringIntegertoStringBoolean8DAndroidGraphicsDrawableDrawableStrongCircleDAndroidGraphicsDrawableDrawableLightCircle = AppCompatResources.getDrawable(circle3.getContext(), integer_progressInt0Boolean3StringIntegertoStringBoolean8);

                        // read progress > 3
                        integer_progressInt0Boolean5 = (integer_progressInt0) > (3);
                        if ((dirtyFlags & 0x19L) != 0) {
                            dirtyFlags |= integer_progressInt0Boolean5 ? 0x4000L : 0x2000L;
                        }
                        // read progress > 3 ? @drawable/strong_circle : @drawable/light_circle
                        integer_progressInt0Boolean5StringIntegertoStringBoolean8Int0 = ((integer_progressInt0Boolean5) ? (true) : (false)) ? R.drawable.strong_circle : (R.drawable.light_circle);
                        stringIntegertoStringBoolean7 = AppCompatResources.getDrawable(circle4.getContext(), integer_progressInt0Boolean5StringIntegertoStringBoolean8Int0);

                        // read progress > 0
                        integer_progressInt0Boolean0 = (integer_progressInt0) > (0);
                        if ((dirtyFlags & 0x19L) != 0) {
                            dirtyFlags |= integer_progressInt0Boolean0 ? 0x1000L : 0x800L;
                        }
                        // read progress > 0 ? @drawable/strong_circle : @drawable/light_circle
                        integer_progressInt0Boolean0StringIntegertoStringBoolean9 = ((integer_progressInt0Boolean0) ? (true) : (false)) ? R.drawable.strong_circle : (R.drawable.light_circle);
                        stringIntegertoStringBoolean6 = AppCompatResources.getDrawable(circle1.getContext(), integer_progressInt0Boolean0StringIntegertoStringBoolean9);

                        // read progress > 1
                        integer_progressInt0Boolean4 = (integer_progressInt0) > (1);
                        if ((dirtyFlags & 0x19L) != 0) {
                            dirtyFlags |= integer_progressInt0Boolean4 ? 0x100L : 0x80L;
                        }
                        // read progress > 1 ? @drawable/strong_circle : @drawable/light_circle
                        integer_progressInt0Boolean1StringIntegertoStringBoolean9 = ((integer_progressInt0Boolean4) ? (true) : (false)) ? R.drawable.strong_circle : (R.drawable.light_circle);
                        stringIntegertoStringBoolean5 = AppCompatResources.getDrawable(circle2.getContext(), integer_progressInt0Boolean1StringIntegertoStringBoolean9);

                }

                // 0x1a means titleRes changed (0x2), a new model or invalidateAll; a missing
                // model, field or value unboxes to 0 before reaching setText.
                if ((dirtyFlags & 0x1aL) != 0) {
                    // read model.titleRes
                    titleResJavaLangObservableValueJavaLangInteger0 = model != null ? model.titleRes : null;
                    // Slot 1 matches case 1 in onFieldChange().
                    updateRegistration(1, titleResJavaLangObservableValueJavaLangInteger0);


                    if((dirtyFlags & 0x1aL) != 0) {
                        // The raw ObservableField value is cast to Integer, so a value of another
                        // type throws ClassCastException here.
                        titleRes = titleResJavaLangObservableValueJavaLangInteger0 != null ? (java.lang.Integer) titleResJavaLangObservableValueJavaLangInteger0.get() : null;
                    }
                        // read ViewDataBinding.safeUnbox(titleRes)
                        modelTitleRes2 = ViewDataBinding.safeUnbox(titleRes);
                }

                // 0x1c means inputEnabled changed (0x4), a new model or invalidateAll. Null
                // unboxes to false, so the button is hidden until the model reports true, and
                // INVISIBLE rather than GONE keeps its space in the layout.
                if ((dirtyFlags & 0x1cL) != 0) {
                    // read model.inputEnabled
                    inputEnabledJavaLangObservableValueJavaLangBoolean3 = model != null ? model.inputEnabled : null;
                    // Slot 2 matches case 2 in onFieldChange().
                    updateRegistration(2, inputEnabledJavaLangObservableValueJavaLangBoolean3);


                    if((dirtyFlags & 0x1cL) != 0) {
                        inputEnabled = inputEnabledJavaLangObservableValueJavaLangBoolean3 != null ? (java.lang.Boolean) inputEnabledJavaLangObservableValueJavaLangBoolean3.get() : null;
                    }

                        // read ViewDataBinding.safeUnbox(inputEnabled)
                        inputEnabledInt0StringIntegertoStringBoolean11 = ViewDataBinding.safeUnbox(inputEnabled);
                        if ((dirtyFlags & 0x1cL) != 0) {
                            dirtyFlags |= inputEnabledInt0StringIntegertoStringBoolean11 ? 0x40L : 0x20L;
                        }

                        // read (ViewDataBinding.safeUnbox(inputEnabled)) ? View.VISIBLE : View.INVISIBLE
                        biometricsVisibility = ((inputEnabledInt0StringIntegertoStringBoolean11) ? (View.VISIBLE) : (View.INVISIBLE));
                }
        }
        // 0x10 is only set by invalidateAll(), so the listeners are attached after a full rebind and not on
        // each model change.
        if ((dirtyFlags & 0x10L) != 0) {
            // Listener wiring: actionIcon uses index 1, key0 uses 11, keys 1 to 9 use 2 to 10,
            // keyDelete 12 and biometricsButton 13.
            this.actionIcon.setOnClickListener(onClickListener1);
            this.key0.setOnClickListener(onClickListener11);
            this.key1.setOnClickListener(onClickListener2);
            this.key2.setOnClickListener(onClickListener3);
            this.key3.setOnClickListener(onClickListener4);
            this.key4.setOnClickListener(onClickListener5);
            this.key5.setOnClickListener(onClickListener6);
            this.key6.setOnClickListener(onClickListener7);
            this.key7.setOnClickListener(onClickListener8);
            this.key8.setOnClickListener(onClickListener9);
            this.key9.setOnClickListener(onClickListener10);
            this.keyDelete.setOnClickListener(onClickListener12);
            this.biometricsButton.setOnClickListener(onClickListener13);
        }
        // Views are written only under the mask that computed their value, so a pass for titleRes
        // alone leaves the circles and button untouched, and the initial 0 in
        // biometricsVisibility, equal to View.VISIBLE, is never applied on its own.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.biometricsButton.setVisibility(biometricsVisibility);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.circle1.setImageDrawable(stringIntegertoStringBoolean6);
            this.circle2.setImageDrawable(stringIntegertoStringBoolean5);
            this.circle3.setImageDrawable(stringIntegertoStringBoolean8DAndroidGraphicsDrawableDrawableStrongCircleDAndroidGraphicsDrawableDrawableLightCircle);
            this.circle4.setImageDrawable(stringIntegertoStringBoolean7);
        }
        // setText with an int treats modelTitleRes2 as a string resource id.
        if ((dirtyFlags & 0x1aL) != 0) {
            this.titleText.setText(modelTitleRes2);
        }
    }
    // Listener Stub Implementations

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateRegistration in executeBindings(). Ids outside 0 to 2 report no change.
        switch (localFieldId) {
            case 0 :
                return onChangeModelProgress((ObservableField) object, fieldId);
            case 1 :
                return onChangeModelTitleRes((ObservableField) object, fieldId);
            case 2 :
                return onChangeModelInputEnabled((ObservableField) object, fieldId);
        }
        return false;
    }
    /**
     * ObservableField.set reports fieldId 0, which marks bit 0x1; returning true asks for a
     * rebind, and any other id is ignored. The two handlers below do the same with 0x2 and 0x4.
     */
    private boolean onChangeModelProgress(ObservableField ModelProgress, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelTitleRes(ObservableField ModelTitleRes, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelInputEnabled(ObservableField ModelInputEnabled, int fieldId) {
        if(fieldId == 0) {
            synchronized(this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        // Replaces every bit with 0x10, which all three masks include, so the next pass reads
        // every field, registers all three slots again and attaches the listeners; the constructor
        // calls this, so the first pass always does all of that.
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own bits count, as it holds no nested bindings.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }

        return false;
    }

/* flag mapping
        flag 0 (0x1L): model.progress
        flag 1 (0x2L): model.titleRes
        flag 2 (0x4L): model.inputEnabled
        flag 3 (0x8L): model
        flag 4 (0x10L): null
        flag 5 (0x20L): model.inputEnabled is false
        flag 6 (0x40L): model.inputEnabled is true
        flag 7 (0x80L): model.progress > 1 is false
        flag 8 (0x100L): model.progress > 1 is true
        flag 9 (0x200L): model.progress > 2 is false
        flag 10 (0x400L): model.progress > 2 is true
        flag 11 (0x800L): model.progress > 0 is false
        flag 12 (0x1000L): model.progress > 0 is true
        flag 13 (0x2000L): model.progress > 3 is false
        flag 14 (0x4000L): model.progress > 3 is true
flag mapping end*/

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Any other variable id returns false; the cast throws if the value is not a
        // PinLockViewModel.
        switch (variableId) {
            case 44:  // viewModel: setViewModel notifies 44 (BR.viewModel)
                setViewModel((PinLockViewModel) variable);
                return true;
            default:
                return false;
        }
    }
}
