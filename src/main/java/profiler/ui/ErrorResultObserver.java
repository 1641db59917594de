/*
 * Same as ErrorChangeObserver but on the raw Observer type: any change calls
 * ProfilerViewModel.updateDomains.
 */
package profiler.ui;

import androidx.lifecycle.Observer;

public final class ErrorResultObserver<T> implements Observer {
	public final DomainsOwner owner;

	@Override
	public void onChanged(Object value) {
		ProfilerViewModel.updateDomains(owner.this$0);
	}

	public ErrorResultObserver(DomainsOwner owner) {
		this.owner = owner;
	}
}
