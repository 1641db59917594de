/*
 * Picks where a fling on a StaggeredGridLayoutManager list snaps, reading the first span's visible
 * positions and nudging even ones to an odd neighbour.
 */
package app.dashboard;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

public final class StaggeredScrollPositionFinder extends androidx.recyclerview.widget.LinearSnapHelper {
    // Even positions are moved to a neighbouring odd one.
    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        // Returns -1, RecyclerView.NO_POSITION, when the manager cannot give scroll vectors.
        if (!(layoutManager instanceof RecyclerView.SmoothScroller.ScrollVectorProvider)) {
            return -1;
        }
        if (velocityX > 0) {
            StaggeredGridLayoutManager manager = (StaggeredGridLayoutManager) layoutManager;
            int[] lastPositions = manager.findLastVisibleItemPositions(null);
            int position = lastPositions[0];
            // Example: last visible 4 snaps to 3; 0 and odd positions stay as they are.
            return position > 0 && position % 2 == 0 ? position - 1 : position;
        }
        int position = ((StaggeredGridLayoutManager) layoutManager).findFirstVisibleItemPositions(null)[0];
        // Example: first visible 2 snaps to 3; 0 stays.
        return position != 0 && position % 2 == 0 ? position + 1 : position;
    }
}
