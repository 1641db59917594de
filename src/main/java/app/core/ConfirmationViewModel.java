/*
 * Holds the title, message, button labels and visibilities that a confirmation dialog layout binds
 * to, plus a LiveData of one-shot dialog actions. The dialog writes to pendingActions, and
 * observers read through actions, which is the same object.
 */
package app.core;

import androidx.databinding.ObservableInt;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ConfirmationViewModel extends ViewModel {
    public final MutableLiveData<Event<DialogAction>> pendingActions;
    public final LiveData<Event<DialogAction>> actions;
    public final ObservableInt titleRes;
    public final ObservableInt messageRes;
    public final int okLabelRes;
    public final ObservableInt negativeLabelRes;
    public final ObservableInt negativeVisibility;
    public final ObservableInt extraVisibility;
    public final ObservableInt positiveLabelRes;
    public final ObservableInt extraLabelVisibility;

    /**
     * Bit 8 of mask discards negativeLabel as if it had not been passed, and positiveLabel and
     * extraLabel are never read. For example, mask 8 with a negativeLabel gives the platform
     * cancel text and a hidden negative button.
     */
    public ConfirmationViewModel(int title, int message, Integer positiveLabel, Integer negativeLabel, Integer extraLabel, int mask) {
        Integer negativeLabelOrNull;
        if ((mask & 8) != 0) {
            negativeLabelOrNull = null;
        } else {
            negativeLabelOrNull = negativeLabel;
        }
        this.pendingActions = new MutableLiveData<>();
        // The same object as pendingActions, typed as LiveData so this reference exposes no
        // setter.
        this.actions = this.pendingActions;
        this.titleRes = new ObservableInt(title);
        this.messageRes = new ObservableInt(message);
        this.okLabelRes = android.R.string.ok;
        this.negativeLabelRes = new ObservableInt(negativeLabelOrNull != null ? negativeLabelOrNull.intValue() : android.R.string.cancel);
        // 0 and 8 are View.VISIBLE and View.GONE, so the negative button shows only when a label
        // id survives the mask.
        this.negativeVisibility = new ObservableInt(negativeLabelOrNull != null ? 0 : 8);
        // The extra button and its label start hidden, and nothing in this class changes them.
        this.extraVisibility = new ObservableInt(8);
        this.positiveLabelRes = new ObservableInt(android.R.string.ok);
        this.extraLabelVisibility = new ObservableInt(8);
    }

    /**
     * Three singleton actions, which the dialog compares through Intrinsics.areEqual; since equals
     * is not overridden, that comparison matches the same instance.
     */
    public abstract static class DialogAction {

        public DialogAction(DefaultConstructorMarker marker) {
            this();
        }

        public DialogAction() {
        }

        public static final class Confirm extends DialogAction {
            public static final Confirm INSTANCE = new Confirm();

            public Confirm() {
                super(null);
            }
        }

        public static final class Cancel extends DialogAction {
            public static final Cancel INSTANCE = new Cancel();

            public Cancel() {
                super(null);
            }
        }

        public static final class Dismiss extends DialogAction {
            public static final Dismiss INSTANCE = new Dismiss();

            public Dismiss() {
                super(null);
            }
        }
    }
}
