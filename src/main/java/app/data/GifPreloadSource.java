/*
 * Fetches GIF details for every stored GIF id from the Tenor API and writes the chosen URLs back
 * to the GIF database. Every step is tied to requestId. shouldFetch and saveCallResult act only
 * while requestId equals the database's current last-update value, so a request that has been
 * overtaken leaves the tables alone. createCall joins the enabled and disabled ids into one
 * comma-separated query. saveCallResult matches results to ids, picks a URL per GIF, stores the
 * URLs, reports missing ids and API errors, and preloads the images through Glide.
 */
package app.data;

import android.os.Handler;

import androidx.lifecycle.LiveData;

import app.core.AppExecutors;
import app.core.AppPreferences;
import com.app.core.data.db.GifsDatabase;
import app.network2.ApiResponse;
import app.network2.GifApi;

import com.lantavia.yonly.JumperApp;
import com.lantavia.yonly.api.response.GifByIdsResponse;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.google.firebase.perf.FirebasePerformance;
import com.google.firebase.perf.metrics.Trace;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.NoSuchElementException;
import java.util.Objects;

/**
 * loadFromDb, shouldFetch, createCall and saveCallResult all share GifRepository's static
 * database, service and settings fields.
 */
public final class GifPreloadSource extends NetworkBoundResource {
    /**
     * Compared with the stored last-update value to decide whether this request is still current.
     */
    public final long requestId;
    /**
     * Selects the tinygif format over mediumgif, caps each stored list at two URLs, and is passed
     * on to setUrls.
     */
    public final boolean useTinyGifs;

    public GifPreloadSource(
            GifRepository gifRepository, long requestId, boolean useTinyGifs,
            AppExecutors appExecutors
    ) {
        super(appExecutors);

        this.requestId = requestId;
        this.useTinyGifs = useTinyGifs;
    }

    @Override
    public LiveData<Long> loadFromDb() {
        return GifRepository.getTenorDb(GifRepository.INSTANCE).getLastUpdateLive();
    }

    @Override
    public boolean shouldFetch(Object data) {
        Long key = (Long) data;
        long requestId = this.requestId;
        // The decision uses the stored last-update value read directly. For example, with
        // requestId 5 a stored value of 5 gives true, while 6 or null gives false.
        Long value = (Long) GifRepository.getTenorDb(GifRepository.INSTANCE).getLastUpdateLive().getValue();
        return value != null && requestId == value.longValue();
    }

    @Override
    public LiveData<ApiResponse<GifByIdsResponse>> createCall() {

        GifRepository instance = GifRepository.INSTANCE;
        // The copy is mutable so the disabled ids can be appended without altering the enabled
        // list. Enabled ids come first in the query.
        List<String> idsList = CollectionsKt.toMutableList(GifRepository.getTenorDb(instance).getOnGifs().getAllUrls());
        List<String> disabledUrls = GifRepository.getTenorDb(instance).getOffGifs().getAllUrls();
        idsList.addAll(disabledUrls);

        int index = 0;

        // Comma separated list of every enabled and disabled gif id
        StringBuilder idsBuilder = new StringBuilder();
        for (Object next : idsList) {
            int nextIndex = index + 1;
            // index goes negative only after int overflow past Integer.MAX_VALUE elements.
            if (index < 0) {
                CollectionsKt.throwIndexOverflow();
                throw null;
            }
            String id = (String) next;
            idsBuilder.append(id);
            // A comma goes after every id except the last. For example, ids a, b, c give "a,b,c"
            // with no trailing comma.
            if (index < idsList.size() - 1) {
                idsBuilder.append(",");
            }
            index = nextIndex;
        }

        GifRepository repository = GifRepository.INSTANCE;
        GifApi tenorService = GifRepository.tenorService;
        // If tenorService was never set, this throws UninitializedPropertyAccessException before
        // any request is made.
        if (tenorService == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tenorService");
            throw null;
        }
        Objects.requireNonNull(GifRepository.getTenorDb(repository));
        String idsString = idsBuilder.toString();
        Intrinsics.checkNotNullExpressionValue(idsString, "idsBuilder.toString()");

        return tenorService.fetchGifsByIds(
                "YOUR_TENOR_API_KEY",
                idsString
        );
    }

    @Override
    public void saveCallResult(Object data) {
        GifByIdsResponse item = (GifByIdsResponse) data;
        Intrinsics.checkNotNullParameter(item, "item");
        long requestId = this.requestId;
        Long value = (Long) GifRepository.getTenorDb(GifRepository.INSTANCE).getLastUpdateLive().getValue();
        // The same currency check as shouldFetch. If a newer update replaced the value, both the
        // results and the error report are skipped.
        if (value != null && requestId == value.longValue()) {
            Iterable results = item.getResults();
            if (results != null) {
                boolean useTinyGifs = this.useTinyGifs;
                GifsDatabase.GifTypeEnum tinySize = GifsDatabase.GifTypeEnum.tinygif;
                GifsDatabase.GifTypeEnum mediumSize = GifsDatabase.GifTypeEnum.mediumgif;

                GifsDatabase onDb = GifRepository.tenorDB;
                if (onDb == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tenorDB");
                    throw null;
                }
                // Pair every enabled id with its result, or with null when the response lacks it
                Iterable urls = onDb.getOnGifs().getAllUrls();
                // collectionSizeOrDefault sizes the list from the collection's size, falling back
                // to 10 for a plain Iterable.
                ArrayList onPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(urls, 10));
                // Linear search: each id is compared with every result until the first one with an
                // equal id. The cost grows with ids × results.
                for (String id : (Iterable<String>) urls) {
                    Object result = null;
                    Iterator iterator = results.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        if (Intrinsics.areEqual(((GifByIdsResponse.GifResult) next).getId(), id)) {
                            result = next;
                            break;
                        }
                    }
                    onPairs.add(new Pair(id, result));
                }

                ArrayList newData = new ArrayList<>();
                ArrayList misssingOnData = new ArrayList<>();
                // Ids with a matching result are written; ids without one are only reported.
                for (Object next : onPairs) {
                    if (((Pair) next).getSecond() != null) {
                        newData.add(next);
                        continue;
                    }
                    misssingOnData.add(next);
                }

                GifsDatabase offDb = GifRepository.tenorDB;
                if (offDb == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("tenorDB");
                    throw null;
                }
                // Same pairing for the disabled ids
                Iterable activeList = offDb.getOffGifs().getAllUrls();
                ArrayList offPairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(activeList, 10));
                for (String id : (Iterable<String>) activeList) {
                    Object result = null;
                    Iterator iterator = results.iterator();
                    while (iterator.hasNext()) {
                        Object next = iterator.next();
                        if (Intrinsics.areEqual(((GifByIdsResponse.GifResult) next).getId(), id)) {
                            result = next;
                            break;
                        }
                    }
                    offPairs.add(new Pair(id, result));
                }

                ArrayList newOffData = new ArrayList<>();
                ArrayList missingOffData = new ArrayList<>();
                for (Object next : offPairs) {
                    if (((Pair) next).getSecond() != null) {
                        newOffData.add(next);
                        continue;
                    }
                    missingOffData.add(next);
                }

                ArrayList enabledUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newData, 10));
                List enabledGifs = enabledUrls;
                onLoop:
                for (Pair pair : (ArrayList<Pair>) newData) {
                    Object result = pair.getSecond();
                    Intrinsics.checkNotNull(result);
                    for (GifByIdsResponse.GifResult.GifType format : ((GifByIdsResponse.GifResult) result).getFormats()) {
                        // The format type is compared with the enum constant's name, so the API's
                        // type strings must equal "tinygif" or "mediumgif" exactly.
                        if (Intrinsics.areEqual(format.type, useTinyGifs ? tinySize.name() : mediumSize.name())) {
                            enabledUrls.add(format.data.getUrl());
                            continue onLoop;
                        }
                    }
                    // One found result without the wanted format aborts the whole save. Nothing
                    // has been written at this point, because setUrls runs later.
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }

                if (useTinyGifs) {
                    if (enabledUrls.size() > 2) {
                        // subList is a view over enabledUrls. With tiny GIFs, five URLs become the
                        // first two.
                        enabledGifs = enabledUrls.subList(0, 2);
                    }
                }

                ArrayList disabledUrls = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(newOffData, 10));
                List disabledGifs = disabledUrls;
                offLoop:
                for (Pair pair : (ArrayList<Pair>) newOffData) {
                    Object result = pair.getSecond();
                    Intrinsics.checkNotNull(result);
                    for (GifByIdsResponse.GifResult.GifType format : ((GifByIdsResponse.GifResult) result).getFormats()) {
                        if (Intrinsics.areEqual(format.type, useTinyGifs ? tinySize.name() : mediumSize.name())) {
                            disabledUrls.add(format.data.getUrl());
                            continue offLoop;
                        }
                    }
                    throw new NoSuchElementException("Collection contains no element matching the predicate.");
                }

                if (useTinyGifs) {
                    if (disabledUrls.size() > 2) {
                        disabledGifs = disabledUrls.subList(0, 2);
                    }
                }

                ArrayList missingOnIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(misssingOnData, 10));
                for (Pair pair : (ArrayList<Pair>) misssingOnData) {
                    missingOnIds.add((String) pair.getFirst());
                }

                List missingIds = CollectionsKt.toMutableList(missingOnIds);
                ArrayList offMissingIds = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(missingOffData, 10));
                for (Pair pair : (ArrayList<Pair>) missingOffData) {
                    offMissingIds.add((String) pair.getFirst());
                }

                // Missing ids are kept in order: enabled ones first, then disabled ones.
                missingIds.addAll(offMissingIds);

                GifsDatabase gifsDatabase = GifRepository.getTenorDb(GifRepository.INSTANCE);
                boolean withGifs = this.useTinyGifs;
                Objects.requireNonNull(gifsDatabase);

                Intrinsics.checkNotNullParameter(enabledGifs, "enabledGifs");
                Intrinsics.checkNotNullParameter(disabledGifs, "disabledGifs");

                // Each table's URLs are replaced only after both lists have been built, so a
                // failure while matching leaves both tables unchanged.
                gifsDatabase.getOnGifs().setUrls(enabledGifs, withGifs);
                gifsDatabase.getOffGifs().setUrls(disabledGifs, withGifs);

                AppPreferences prefs = GifRepository.settingsManager;
                if (prefs == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsManager");
                    throw null;
                }

                // With anonymous logging on, each missing id is sent to the crash reporter as its
                // own RuntimeException, e.g. "tenor id not found: abc".
                if (prefs.isAnonymousLogging()) {
                    for (String missingId : (Iterable<String>) missingIds) {
                        JumperApp.Companion companion = JumperApp.companion;
                        Handler handler = JumperApp.handler;
                        JumperApp.crashReporter.recordException(new RuntimeException(Intrinsics.stringPlus("tenor id not found: ", missingId)));
                    }
                }

                JumperApp.Companion companion = JumperApp.companion;
                JumperApp context = JumperApp.instance;

                // Preloading needs an application context. With no instance, the URLs are stored
                // but nothing is preloaded.
                if (context != null) {
                    List preloadUrls = CollectionsKt.toMutableList(enabledGifs);
                    preloadUrls.addAll(disabledGifs);

                    // Preload every gif through Glide and trace how long each load takes
                    for (String url : (List<String>) preloadUrls) {
                        // A new Firebase Performance trace starts for each URL before its request.
                        // It is handed to the PerformanceImageListener attached to that request.
                        Trace newTrace = FirebasePerformance.getInstance().newTrace("preload_gif");
                        Intrinsics.checkNotNullExpressionValue(newTrace, "FirebasePerformance.getI\u2026).newTrace(\"preload_gif\")");
                        newTrace.start();

                        RequestBuilder request = Glide.with(context).asDrawable();
                        request.load(url);
                        PerformanceImageListener listener = new PerformanceImageListener(newTrace);
                        request.listener(listener);
                        ArrayList listeners = new ArrayList<>();
                        listeners.add(listener);
                        // In Glide, Integer.MIN_VALUE is Target.SIZE_ORIGINAL, so each image is
                        // loaded into the cache at its original size.
                        request.preload(Integer.MIN_VALUE, Integer.MIN_VALUE);
                    }
                }
            }

            // The error field is checked whether or not results were present. It is reported as
            // "tenor response failed with code <code>: <error>".
            String response = item.getError();
            if (response != null) {
                GifRepository repository = GifRepository.INSTANCE;
                AppPreferences prefs2 = GifRepository.settingsManager;
                if (prefs2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settingsManager");
                    throw null;
                }

                if (prefs2.isAnonymousLogging()) {
                    JumperApp.Companion companion = JumperApp.companion;
                    Handler handler = JumperApp.handler;

                    StringBuilder sb = new StringBuilder();
                    StringBuilder message = sb.append("tenor response failed with code ");
                    message.append(item.getCode());
                    message.append(": ");
                    message.append(response);

                    JumperApp.crashReporter.recordException(new RuntimeException(message.toString()));
                }
            }
        }
    }
}
