/*
 * Gives a RecyclerView row its own LifecycleOwner, so observers can be bound to a single item
 * rather than to the screen.
 */
package app.recycler;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LifecycleRegistry;

import kotlin.jvm.internal.Intrinsics;

public abstract class LifecycleViewHolder extends RecyclerView.ViewHolder implements LifecycleOwner {
    /**
     * The registry uses this holder as its owner, and the constructor starts it at INITIALIZED.
     */
    public final LifecycleRegistry lifecycleRegistry = new LifecycleRegistry(this);
    /**
     * This is a one-shot flag: updateLifecycleState consumes it.
     */
    public boolean wasResumed;

    public LifecycleViewHolder(View view) {
        super(view);
        Intrinsics.checkNotNullParameter(view, "view");
        lifecycleRegistry.setCurrentState(Lifecycle.State.INITIALIZED);
    }

    @Override
    public Lifecycle getLifecycle() {
        return lifecycleRegistry;
    }

    /**
     * Moves the lifecycle to RESUMED once if a resume is pending, otherwise to STARTED.
     */
    public final void updateLifecycleState() {
        // For example, with wasResumed true the state becomes RESUMED and the flag clears, so the
        // next call moves the lifecycle to STARTED.
        if (wasResumed) {
            lifecycleRegistry.setCurrentState(Lifecycle.State.RESUMED);
            wasResumed = false;
        } else {
            lifecycleRegistry.setCurrentState(Lifecycle.State.STARTED);
        }
    }
}
