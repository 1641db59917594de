/*
 * Expands a bottom-sheet dialog fully when it is shown, by finding the sheet container and setting
 * its behavior state. Without it, the sheet opens collapsed.
 */
package app.ui.base

import android.content.DialogInterface
import android.widget.FrameLayout
import com.lantavia.yonly.R
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

object BottomSheetExpander : DialogInterface.OnShowListener {

    override fun onShow(dialogInterface: DialogInterface?) {
        (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(R.id.design_bottom_sheet)?.let {
            BottomSheetBehavior.from(it).setState(BottomSheetBehavior.STATE_EXPANDED)
        }
    }
}
