package app.details.securedtraffic;

import androidx.fragment.app.Fragment;

import app.core.ConfirmationDialogFragment;

import java.util.ArrayList;

import n.n.b.o_2;
import n.n.b.r_2;

/**
 * Shows a ConfirmationDialogFragment whose result is delivered back to the given fragment.
 */
public final class TargetFragmentSetter extends p.p.b.j implements p.p.a.a<p.k> {
        public final SecuredTrafficFragment callback;

        public TargetFragmentSetter(SecuredTrafficFragment securedTrafficFragment) {
            super(0);
            this.callback = securedTrafficFragment;
        }

        @Override // p.p.a.a
        public p.k a() {
            ConfirmationDialogFragment.Companion companion = ConfirmationDialogFragment.Companion;
            Fragment target = this.callback;
            p.p.b.i.e(target, "callback");
            // Picks the fragment manager depending on the callback's type, so the dialog is shown
            // from the appropriate manager.
            r_2 fragmentManager = (Object) target instanceof n.n.b.e_2 ? ((n.n.b.e_2) (Object) target).l() : target.o();
            p.p.b.i.d(fragmentManager, "when (callback) {\n      …          }\n            }");
            fragmentManager.L();
            o_2 host = fragmentManager.n_3;
            if (host != null) {
                host.b.getClassLoader();
            }
            new ArrayList<>();
            ConfirmationDialogFragment dialog = new ConfirmationDialogFragment();
            r_2 dialogManager = dialog.v;
            r_2 targetManager = target.v;
            // Target and dialog must share one FragmentManager; otherwise the result could not be
            // delivered.
            if (dialogManager != null && targetManager != null && dialogManager != targetManager) {
                throw new IllegalArgumentException("Fragment " + target
                        + " must share the same FragmentManager to be set as a target fragment");
            }
            // Walks the chain of targets to reject a cycle that would lead back to the dialog.
            for (Fragment fragment = target; fragment != null; fragment = fragment.t()) {
                if (fragment == dialog) {
                    throw new IllegalArgumentException("Setting " + target + " as the target of " + dialog
                            + " would create a target cycle");
                }
            }
            // When both fragments are attached, the target is kept by its id rather than by
            // reference.
            if (dialog.v != null && target.v != null) {
                dialog.h_2 = target.e_4;
                dialog.g_3 = null;
            } else {
                dialog.h_2 = null;
                dialog.g_3 = target;
            }
            // The request code is 0, so the target has to tell dialogs apart in some other way.
            dialog.i_2 = 0;
            dialog.j0(fragmentManager, null);
            return p.k.a;
        }
    }
