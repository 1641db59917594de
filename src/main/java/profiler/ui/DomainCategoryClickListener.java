/*
 * Turns a tap on a category row into an Event carrying 108, posted to the adapter's view model's
 * mutableEvents.
 */
package profiler.ui;

import android.view.View;

import app.core.Event;

public final class DomainCategoryClickListener implements View.OnClickListener {
	public final DomainAdapter adapter;

	@Override
	public final void onClick(View view) {
		adapter.viewModel.mutableEvents.postValue(new Event<>(108));
	}

	public DomainCategoryClickListener(DomainAdapter adapter) {
		this.adapter = adapter;
	}
}
