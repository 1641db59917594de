/*
 * Same as DataChangeObserver but on the raw Observer type: any change calls
 * ProfilerViewModel.updateCountries.
 */
package profiler.ui;

import androidx.lifecycle.Observer;

public final class DataResultObserver<T> implements Observer {
	public final ProfilerOwner owner;

	@Override
	public void onChanged(Object value) {
		ProfilerViewModel.updateCountries(owner.this$0);
	}

	public DataResultObserver(ProfilerOwner owner) {
		this.owner = owner;
	}
}
