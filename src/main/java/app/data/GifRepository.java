/*
 * Keeps the process-wide GIF state in static fields behind one singleton: the executors and Tenor
 * store set at start-up, four lazily built observers, and a selection counter per mode.
 * refreshGifs starts a network-bound load whose observer detaches itself when the load finishes.
 * loadSelection picks a GIF pair by counter, and setSelectionSaved advances that counter and
 * persists it.
 */
package app.data;

import androidx.lifecycle.LiveData;

import app.core.AppExecutors;
import app.core.AppPreferences;
import app.gifs.NoConnectionGifs;
import app.network2.GifApi;

import java.util.Objects;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

public final class GifRepository implements GifSelectionStore
{

    public static final GifRepository INSTANCE;

    /**
     * Must be assigned before refreshGifs runs, which otherwise throws
     * UninitializedPropertyAccessException.
     */
    public static AppExecutors appExecutors;

    /**
     * True while flagObserver is attached to the combined state; TenorUpdateObserver reads it so
     * that it removes only an observer it has added.
     */
    public static boolean isObserving;

    public static final Lazy updateObserver;

    public static final Lazy loadStateObserver;

    public static final Lazy resultObserver;

    public static final Lazy flagObserver;

    public static app.gifs.GifRepository tenorDB;

    public static AppPreferences prefs;

    public static GifApi tenorRequest;

    public static boolean gifsCached;

    /**
     * The names the app start sets and GifPreloadSource reads: the Tenor API (tenorRequest is
     * never read) and the settings (prefs is never read).
     */
    public static GifApi tenorService;

    public static AppPreferences settingsManager;

    public static final app.gifs.GifRepository getTenorDb(GifRepository repository)
    {
        app.gifs.GifRepository db = tenorDB;
        if (db == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("tenorDB");
            throw null;
        }

        return db;
    }

    public static final void refreshGifs(GifRepository repository, boolean force, long timestamp)
    {
        AppExecutors executors = appExecutors;
        if (executors == null)
        {
            Intrinsics.throwUninitializedPropertyAccessException("appExecutors");
            throw null;
        }

        LiveData<Resource<Long>> data = new SourceFactory(repository, timestamp, force, executors).getAsLiveData();
        // the observer detaches itself once the request succeeds or fails
        data.observeForever(new LiveDataRemover(data));
    }

    @Override
    public Pair<String, Integer> loadSelection(boolean gifEnabled, boolean isOn)
    {
        Pair<String, Integer> selection;
        app.gifs.GifRepository db = app.gifs.GifRepository.INSTANCE;
        // With isOn, gifEnabled picks the on list at gifCounterOn or the off list at
        // gifCounterOff; without isOn, the first no-connection pair is always returned.
        if (isOn)
        {
            selection = gifEnabled ? db.getOnGifs().pairAt(app.gifs.GifRepository.gifCounterOn) :
                    db.getOffGifs().pairAt(app.gifs.GifRepository.gifCounterOff);
        }
        else
        {
            selection = ((NoConnectionGifs) app.gifs.GifRepository.noConnectionGifs.getValue()).pairAt(0);
        }

        return selection;
    }

    @Override
    public void setSelectionSaved(boolean isOn)
    {
        if (isOn)
        {
            AppPreferences gifPrefs = app.gifs.GifRepository.prefs;
            // Pre-increment: a counter of 4 becomes 5, and 5 is the value stored, so the next
            // loadSelection call passes 5 to pairAt.
            int counter = ++app.gifs.GifRepository.gifCounterOn;
            Objects.requireNonNull(gifPrefs);
            AppPreferences.sharedPreferences.edit().putInt("gif.counter.on", counter).apply();
        }
        else
        {
            AppPreferences gifPrefs = app.gifs.GifRepository.prefs;
            int counter = ++app.gifs.GifRepository.gifCounterOff;
            Objects.requireNonNull(gifPrefs);
            AppPreferences.sharedPreferences.edit().putInt("gif.counter.off", counter).apply();
        }
    }

    /**
     * The lazies map as follows: loadStateObserver to GifDataObserver, updateObserver to a new
     * GifLoadingObserver, resultObserver to TenorUpdateObserver, and flagObserver to a new
     * GifFlagObserver. Each is built on its first getValue and reused after that, so an observer
     * added with observeForever is the same object later passed to removeObserver.
     */
    static
    {
        INSTANCE = new GifRepository();
        loadStateObserver = LazyKt.lazy(GifLiveDataFactory.factoryOn);
        updateObserver = LazyKt.lazy(GifLoadObserverFactory.INSTANCE);
        resultObserver = LazyKt.lazy(GifLiveDataFactory.factoryOff);
        flagObserver = LazyKt.lazy(GifUpdateObserverFactory.INSTANCE);
    }

    /** The name the app start and the dashboard use for INSTANCE (set after the block above). */
    public static final GifRepository instance = INSTANCE;
}
