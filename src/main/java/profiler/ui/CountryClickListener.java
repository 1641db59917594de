/*
 * Turns a tap on any country row into an Event carrying 107, posted to the adapter's view model's
 * mutableEvents.
 */
package profiler.ui;

import android.view.View;

import app.core.Event;

public final class CountryClickListener implements View.OnClickListener {
	public final CountryAdapter adapter;

	@Override
	public final void onClick(View view) {
		adapter.viewModel.mutableEvents.postValue(new Event<>(107));
	}

	public CountryClickListener(CountryAdapter adapter) {
		this.adapter = adapter;
	}
}
