/*
 * On any change, the value is ignored and the owner's this$0 is passed to
 * ProfilerViewModel.updateDomains.
 */
package profiler.ui;

import androidx.lifecycle.Observer;

public final class ErrorChangeObserver<T> implements Observer<Object> {
	public final DomainsOwner owner;

	@Override
	public final void onChanged(Object value) {
		ProfilerViewModel.updateDomains(owner.this$0);
	}

	public ErrorChangeObserver(DomainsOwner owner) {
		this.owner = owner;
	}
}
