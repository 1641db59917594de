/*
 * Item decoration that reserves a strip under each RecyclerView item and draws a bar of segments
 * over the list, one per item. onDrawOver first draws the whole bar in dotColor. It then takes the
 * first visible position from the linear or staggered layout manager and paints that item's
 * segment in selectedColor. While that item scrolls off to the left, its segment shrinks from its
 * start and the next one grows. In staggered mode two items share a segment.
 */
package app.dashboard

import android.content.res.Resources
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.view.View
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.Interpolator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import kotlin.math.ceil
import kotlin.math.max

/**
 * Simple on-page-indicator for RecyclerView.
 */
class DotsIndicatorDecoration(
    private val layoutType: Int,
    private val selectedColor: Int,
    private val dotColor: Int
) : RecyclerView.ItemDecoration() {
    /**
     * Sizes are given in dp and converted to pixels with the system density; at density 3 the
     * bottom strip is 48 px and each segment is 108 px long.
     */
    private val density = Resources.getSystem().displayMetrics.density
    private val bottomOffset = (16 * density).toInt()
    private val strokeWidth = 3 * density
    private val dotSize = 36 * density
    /**
     * With a zero gap the segments sit end to end, so the background reads as one continuous bar.
     */
    private val dotGap = 0 * density
    private val interpolator: Interpolator = AccelerateDecelerateInterpolator()
    private val paint = Paint()

    init {
        paint.strokeCap = Paint.Cap.ROUND
        paint.strokeWidth = strokeWidth
        paint.style = Paint.Style.STROKE
        paint.isAntiAlias = true
    }

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        val layoutParams = view.layoutParams as RecyclerView.LayoutParams
        layoutParams.viewAdapterPosition
        // Every item gets the same bottom inset and nothing else; the indicator is drawn into this
        // space.
        outRect.set(0, 0, 0, 0)
        outRect.bottom = bottomOffset
    }

    override fun onDrawOver(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val adapter = parent.adapter
        var itemCount = adapter?.itemCount ?: 0

        // in the staggered grid two items share one dot
        if (layoutType == STAGGERED_GRID) {
            // For example 5 items give ceil(6 / 2) = 3 segments.
            itemCount =
                ceil((itemCount.toDouble() + 1) / 2).toInt()
        }
        // center horizontally, calculate width and subtract half from center
        val totalLength = dotSize * itemCount
        val paddingBetweenItems = max(0, itemCount - 1) * dotGap
        val indicatorTotalWidth = paddingBetweenItems + totalLength
        // For example a 1080 px wide list with three 108 px segments starts the bar at (1080 -
        // 324) / 2 = 378.
        val indicatorStartX = (parent.width - indicatorTotalWidth) / 2f
        // center vertically in the allotted space
        val indicatorPosY = parent.height - bottomOffset / 2f
        paint.color = dotColor
        // Draw the background line
        canvas.drawLine(
            indicatorStartX,
            indicatorPosY,
            indicatorStartX + itemCount * (dotSize + dotGap),
            indicatorPosY,
            paint
        )
        var activePosition: Int
        val layoutManager: RecyclerView.LayoutManager
        if (layoutType == STAGGERED_GRID) {
            layoutManager =
                parent.layoutManager as StaggeredGridLayoutManager

            // first visible position, taken from the first span
            activePosition = layoutManager.findFirstVisibleItemPositions(null)[0]
        } else {
            layoutManager =
                parent.layoutManager as LinearLayoutManager
            activePosition = layoutManager.findFirstVisibleItemPosition()
        }
        // While no item is laid out, only the background bar is drawn.
        if (activePosition == RecyclerView.NO_POSITION) {
            return
        }

        //Find view under the selected position
        val activeChild = layoutManager.findViewByPosition(activePosition)
        if (activeChild != null) {
            val left = activeChild.left
            val width = activeChild.width
            //Advance between 0..1
            val progress = interpolator.getInterpolation(left * -1 / width.toFloat())
            paint.color = selectedColor

            // map the item position of the staggered grid to its dot
            if (layoutType == STAGGERED_GRID) {
                // Position 0 maps to segment 0, positions 1 and 2 to segment 1, and 3 and 4 to
                // segment 2, which matches the segment count above.
                activePosition =
                    if (activePosition % 2 == 0) activePosition / 2 else ceil(activePosition / 2.toDouble()).toInt()
            }
            val currentDotSize = dotSize
            val dotStep = dotGap + currentDotSize
            // At rest the active segment is drawn at full length; otherwise it is split with the
            // next one.
            if (progress == 0f) {
                //Draw the active dot
                val dotStart = dotStep * activePosition + indicatorStartX
                canvas.drawLine(
                    dotStart,
                    indicatorPosY,
                    dotStart + currentDotSize,
                    indicatorPosY,
                    paint
                )
            } else {
                val dotStart = activePosition * dotStep + indicatorStartX
                val partialSize = currentDotSize * progress
                //Shrink the active dot from its start while scrolling
                canvas.drawLine(
                    dotStart + partialSize,
                    indicatorPosY,
                    dotStart + currentDotSize,
                    indicatorPosY,
                    paint
                )

                //Grow the next dot by the same amount
                if (activePosition < itemCount) {
                    // The next segment grows from its own start by the length the active one lost,
                    // so together they keep one segment's length lit.
                    val nextStart = dotStart + dotStep
                    canvas.drawLine(
                        nextStart,
                        indicatorPosY,
                        nextStart + partialSize,
                        indicatorPosY,
                        paint
                    )
                }
            }
        }
    }

    companion object {
        /**
         * Value of layoutType that selects staggered-grid handling; any other value is treated as
         * a linear layout.
         */
        const val STAGGERED_GRID = 2
    }
}
