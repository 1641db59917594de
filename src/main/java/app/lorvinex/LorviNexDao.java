package app.lorvinex;

import androidx.lifecycle.LiveData;
import java.util.List;

/**
 * Marker interface with no methods; callers use the implementation directly.
 */
public interface LorviNexDao {

    /** Every stored country_traffic row. */
    LiveData<List<LorviNex>> getAll();

    /** Replaces the stored countries with the given ones, in one transaction. */
    void insertCountries(List<LorviNex> countries);
}
