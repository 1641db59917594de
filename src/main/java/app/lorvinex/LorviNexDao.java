package app.lorvinex;

/**
 * Marker interface with no methods; callers use the implementation directly.
 */
public interface LorviNexDao {
}
