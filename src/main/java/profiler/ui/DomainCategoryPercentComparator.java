/*
 * Both arguments are cast to DomainCategory, so sorting other types throws ClassCastException;
 * passing the second argument first to compareValues reverses the order.
 */
package profiler.ui;

import java.util.Comparator;

import kotlin.comparisons.ComparisonsKt;

// Orders categories by percentage, highest first
public final class DomainCategoryPercentComparator<T> implements Comparator<T> {
	@Override
	public final int compare(T first, T second) {
		float secondPercentage = ((DomainCategory) second).percentage;
		float firstPercentage = ((DomainCategory) first).percentage;
		return ComparisonsKt.compareValues(secondPercentage, firstPercentage);
	}
}
