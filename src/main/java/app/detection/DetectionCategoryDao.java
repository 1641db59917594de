package app.detection;

/**
 * Marker interface with no methods; the implementation holds the statements.
 */
public interface DetectionCategoryDao {
}
