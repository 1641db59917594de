/*
 * On any change, the value is ignored and the owner's this$0 is passed to
 * ProfilerViewModel.updateCountries.
 */
package profiler.ui;

import androidx.lifecycle.Observer;

public final class DataChangeObserver<T> implements Observer<Object> {
	public final ProfilerOwner owner;

	@Override
	public final void onChanged(Object value) {
		ProfilerViewModel.updateCountries(owner.this$0);
	}

	public DataChangeObserver(ProfilerOwner owner) {
		this.owner = owner;
	}
}
