/*
 * Scrolls the details screen's NestedScrollView so that the view with id contentLayout sits at the
 * top of the visible area.
 */
package app.details;

import android.view.View;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;

import com.lantavia.yonly.R;

public final class ScrollToContentRunnable implements Runnable {
    public final DetailsScroller owner;

    public ScrollToContentRunnable(DetailsScroller owner) {
        this.owner = owner;
    }

    /**
     * DetailsFragment posts this with itself as the owner.
     */
    public ScrollToContentRunnable(DetailsFragment fragment) {
        this(new DetailsScroller(fragment));
    }

    @Override
    public final void run() {
        final NestedScrollView scrollView = DetailsFragment.getBinding(owner.fragment)
                .contentScrollView;
        final View contentScrollView = DetailsFragment.getBinding(owner.fragment).contentScrollView;
        // findViewById returns null when no contentLayout lies under the scroll view, and the next
        // line would then throw.
        final FrameLayout contentLayout = (FrameLayout) contentScrollView
                .findViewById(R.id.contentLayout);
        // getTop reads 0 until layout has run, so running this earlier scrolls to the very top.
        scrollView.scrollTo(0, contentLayout.getTop());
    }
}
