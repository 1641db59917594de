package app.top;

/**
 * Marker interface with no methods; the implementation holds the statements.
 */
public interface TopDao {
}
