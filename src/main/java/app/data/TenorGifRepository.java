package app.data;

import androidx.lifecycle.LiveData;

import app.core.Event;
import app.lorvinex.LorviNex;
import app.stats.db.SumTotal;
import app.statistics.Statistics;
import app.stats.db.Totals;

import java.util.List;

/**
 * Exposes gif and statistics data as LiveData. The refresh flags ask for a fresh load instead of
 * cached data.
 */
public interface TenorGifRepository {

    LiveData<Resource<List<Statistics>>> getCategories(boolean refresh);

    LiveData<Resource<List<LorviNex>>> getTrendingGifs(boolean refresh);

    LiveData<Resource<List<Totals>>> getFavoriteGifs(boolean refresh);

    LiveData<Resource<Boolean>> getStatus(int id);


    LiveData<Event<Integer>> getErrorEvents();

    String getSessionId();

    void saveSelection(String key, String value);

    LiveData<SumTotal> getSettings();

    LiveData<ProfilerResponseState> getGifDetails(int id, String sectionId);


    boolean isEnabled();

    boolean isLoading();

    /** The lifetime total of threats blocked (the same data as getSettings()). */
    LiveData<SumTotal> observeThreatTotals();

    /** The list_totals rows (the same call as getFavoriteGifs). */
    LiveData<Resource<List<Totals>>> getTotals(boolean refresh);

    /** The domain categories statistics (the same call as getCategories). */
    LiveData<Resource<List<Statistics>>> getDomainCategories(boolean refresh);

    /** remove_reports / remove_categories (the same call as getStatus). */
    LiveData<Resource<Boolean>> remove(int type);
}
