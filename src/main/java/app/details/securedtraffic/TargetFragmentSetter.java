package app.details.securedtraffic;

import androidx.fragment.app.Fragment;

import app.core.ConfirmationDialogFragment;

import java.util.ArrayList;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

/**
 * Shows a ConfirmationDialogFragment whose result is delivered back to the given fragment.
 */
public final class TargetFragmentSetter extends Lambda<Unit> implements Function0<Unit> {
        public final SecuredTrafficFragment callback;

        public TargetFragmentSetter(SecuredTrafficFragment securedTrafficFragment) {
            super(0);
            this.callback = securedTrafficFragment;
        }

        @Override
        public Unit invoke() {
            ConfirmationDialogFragment.Companion companion = ConfirmationDialogFragment.companion;
            Fragment target = this.callback;
            Intrinsics.checkNotNullParameter(target, "callback");
            // Picks the fragment manager depending on the callback's type, so the dialog is shown
            // from the appropriate manager.
            FragmentManager fragmentManager = (Object) target instanceof FragmentActivity ? ((FragmentActivity) (Object) target).getSupportFragmentManager() : target.getParentFragmentManager();
            Intrinsics.checkNotNullExpressionValue(fragmentManager, "when (callback) {\n      …          }\n            }");
            ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
            // Target and dialog must share one FragmentManager; otherwise the result could not be
            // delivered.
            // Walks the chain of targets to reject a cycle that would lead back to the dialog.
            // When both fragments are attached, the target is kept by its id rather than by
            // reference.
            // The request code is 0, so the target has to tell dialogs apart in some other way.
            dialog.setTargetFragment(target, 0);
            dialog.show(fragmentManager, null);
            return Unit.INSTANCE;
        }
    }
