/*
 * Base for bottom-sheet dialogs. Each dialog is built with the fragment's theme and opens fully
 * expanded through BottomSheetExpander. Each view teardown is passed to onViewDestroyed.
 */
package app.ui.base

import android.app.Dialog
import android.os.Bundle
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

open class BaseDialogFragment : BottomSheetDialogFragment() {

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = BottomSheetDialog(requireContext(), theme)
            .apply { setOnShowListener(BottomSheetExpander) }

    override fun onDestroyView() {
        super.onDestroyView()
        
        // Called after the super call, so subclasses run once the view is torn down.
        onViewDestroyed()
    }

    // Subclasses override this; the base version is not meant to be reached
    open fun onViewDestroyed() {
        throw NullPointerException()
    }
}
