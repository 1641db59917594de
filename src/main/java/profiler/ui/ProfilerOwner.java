package profiler.ui;

/**
 * Holder of the ProfilerViewModel whose country list DataChangeObserver and DataResultObserver
 * rebuild; it stands for the view model itself.
 */
public final class ProfilerOwner {
	public final ProfilerViewModel this$0;

	public ProfilerOwner(ProfilerViewModel viewModel) {
		this.this$0 = viewModel;
	}
}
