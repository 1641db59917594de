/*
 * Parsing the text sorts "12.5" before "7" by value, where descending string order would put "7"
 * first; text that is not a number throws NumberFormatException.
 */
package profiler.ui;

import java.util.Comparator;

import app.lorvinex.LorviNex;

import kotlin.comparisons.ComparisonsKt;

// Orders entries by their percentage text, highest first
public final class ParsedPercentComparator<T> implements Comparator<T> {
	@Override
	public final int compare(T first, T second) {
		double secondPercentage = Double.parseDouble(((LorviNex) second).getPercentage());
		double firstPercentage = Double.parseDouble(((LorviNex) first).getPercentage());
		return ComparisonsKt.compareValues(secondPercentage, firstPercentage);
	}
}
