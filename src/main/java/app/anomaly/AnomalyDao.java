/*
 * Marker interface with no methods; AnomalyDaoImpl implements it over Room.
 */
package app.anomaly;

public interface AnomalyDao {
}
