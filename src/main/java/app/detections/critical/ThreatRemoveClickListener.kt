package app.detections.critical

import android.view.View
import app.detections.critical.DetectionsAdapter as DetectionTopAdapter

/**
 * Handles the remove click on a threat item: it resets the item's decorations, forwards the item to the adapter's
 * listener and removes it from the adapter.
 */
class ThreatRemoveClickListener
/** Initialize this class with its parent.    */
(
    /** The adapter holding the clicked items.    */
    private val adapter: DetectionTopAdapter
) : View.OnClickListener {

    override fun onClick(view: View) {
        // The view tag must hold the item's adapter position as an Int; any other tag makes the
        // cast throw.
        val position = view.tag as Int
        val item = adapter.items[position]
        item.accentVisibility = View.GONE
        item.stripVisibility = View.GONE
        item.isGrouped = false
        // Items that show a header get their divider back once their group decorations are
        // cleared.
        if (item.headerVisibility == View.VISIBLE) {
            item.dividerVisibility = View.VISIBLE
        }
        // The listener is called before removal, while the position still points at this item.
        adapter.clickListener.onItemClick(adapter.items[position])
        adapter.removeItemAt(position)
    }
}
