package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import n.q.g;
import n.q.k;
import n.q.l_2;

import p.p.b.i;

/**
 * Each view holder is its own lifecycle owner, so observers can be bound to a single row rather
 * than to the whole list.
 */
public abstract class LifecycleViewHolder extends RecyclerView.a0 implements k {
    public final l_2 lifecycleRegistry = new l_2(this);
    public boolean wasResumed;

    public LifecycleViewHolder(View view) {
        super(view);
        i.e(view, "view");
        // The registry starts at INITIALIZED, so no observer sees STARTED or RESUMED until
        // updateLifecycleState() runs.
        lifecycleRegistry.h(g.b.INITIALIZED);
    }

    @Override // n.q.k
    public g a() {
        return lifecycleRegistry;
    }

    /**
     * Moves the lifecycle to RESUMED once if a resume is pending, otherwise to STARTED.
     */
    public final void updateLifecycleState() {
        // wasResumed is cleared after one use, so a second call without setting it again only
        // moves the state to STARTED.
        if (wasResumed) {
            lifecycleRegistry.h(g.b.RESUMED);
            wasResumed = false;
        } else {
            lifecycleRegistry.h(g.b.STARTED);
        }
    }
}
