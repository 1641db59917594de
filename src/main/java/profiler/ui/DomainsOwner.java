/*
 * One instance is made in the view model's constructor and shared by both category observers
 * through this$0.
 */
package profiler.ui;

/**
 * Holder of the ProfilerViewModel whose domain category list ErrorChangeObserver and ErrorResultObserver
 * rebuild; it stands for the view model itself.
 */
public final class DomainsOwner {
	public final ProfilerViewModel this$0;

	public DomainsOwner(ProfilerViewModel viewModel) {
		this.this$0 = viewModel;
	}
}
