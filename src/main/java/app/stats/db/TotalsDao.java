package app.stats.db;

/**
 * Holds no declared members; TotalsStore implements it.
 */
public interface TotalsDao {
}
