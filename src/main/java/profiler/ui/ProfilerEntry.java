/*
 * Immutable once built; updateDomains builds these only for the categories after the first five,
 * with count already formatted.
 */
package profiler.ui;

/**
 * A domain category row of the profiler's "other" dialog: the category name (a string resource
 * id) and its share of the visited domains, as percentage text.
 */
public final class ProfilerEntry {
	public final int titleRes;
	public final String count;

	public ProfilerEntry(int titleRes, String count) {
		this.titleRes = titleRes;
		this.count = count;
	}
}
