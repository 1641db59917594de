package app.statistics;

/**
 * Marker interface with no methods; callers use the implementation.
 */
public interface StatisticsDao {
}
