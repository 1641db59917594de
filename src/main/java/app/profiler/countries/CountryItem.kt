package app.profiler.countries

/**
 * A row of the profiler's "other" dialog: a country (app.lorvinex.LorviNex) or a domain category
 * (profiler.ui.ProfilerEntry). CountryAdapter tells them apart by their class, so a row is any
 * object.
 */
typealias CountryItem = Any

/**
 * The adapter OtherProfilerDialog fills with CountryItem rows.
 */
typealias CountryItemAdapter = CountryAdapter<CountryItem>
