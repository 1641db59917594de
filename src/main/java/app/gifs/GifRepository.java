/*
 * Holds the app-wide GIF state in static, lazily built holders: three GIF sets (on, off,
 * no-connection), a last-update timestamp and two combined flags. Each set pairs bundled raw
 * resource ids with URLs read from Remote Config. Its selection starts as a copy of those URLs;
 * refresh() resets any selection that no longer matches and stamps the time. setUrls loads a
 * fetched URL list and posts the set's on and off flags. The mediators from CombinedStateSupplier
 * follow those flags across the on and off sets, and pairAt picks a URL and a resource by index.
 */
package app.gifs;

import androidx.lifecycle.LiveData;

import app.core.AppPreferences;
import com.app.core.data.db.GifsDatabase;

import java.util.ArrayList;
import java.util.List;

import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;


public final class GifRepository implements GifsDatabase {
    public static final GifRepository INSTANCE = new GifRepository();
    /** The name syncRemoteConfig uses for INSTANCE. */
    public static final GifRepository instance = INSTANCE;

    public static final AppPreferences settings = AppPreferences.INSTANCE;
    /** The name app.data.GifRepository saves the GIF counters through. */
    public static final AppPreferences prefs = settings;

    /**
     * Read once from stored preferences when the class loads, with 0 when the key is absent; later
     * changes in storage reach these fields only if code assigns them.
     */
    public static int gifCounterOn = AppPreferences.preferences.getInt("gif.counter.on", 0);

    public static int gifCounterOff = AppPreferences.preferences.getInt("gif.counter.off", 0);

    /**
     * Each holder is built on the first getValue() and reused after that; Kotlin's default lazy is
     * synchronized, so concurrent first reads still share one instance.
     */
    public static final Lazy lastUpdate$delegate = LazyKt.lazy(CacheTimeSupplier.empty);
    public static final Lazy lastUpdateLive$delegate = LazyKt.lazy(CacheTimeSupplier.current);
    /**
     * Follow the supplier indices, not the names: combinedInfo$delegate builds the mediator over
     * both on flags and combinedState$delegate returns it; enabledState$delegate builds the
     * mediator over both off flags and gifsOnEnabled$delegate returns that one.
     */
    public static final Lazy combinedInfo$delegate = LazyKt.lazy(CombinedStateSupplier.enabledCombined);
    public static final Lazy combinedState$delegate = LazyKt.lazy(CombinedStateSupplier.combinedInfo);
    public static final Lazy enabledState$delegate = LazyKt.lazy(CombinedStateSupplier.disabledCombined);
    public static final Lazy gifsOnEnabled$delegate = LazyKt.lazy(CombinedStateSupplier.enabledCurrent);
    public static final Lazy onGifs$delegate = LazyKt.lazy(OnGifsSupplier.instance);
    public static final Lazy offGifs$delegate = LazyKt.lazy(OffGifsSupplier.instance);
    public static final Lazy noConnectionGifs$delegate = LazyKt.lazy(NoConnectionSupplier.instance);
    /** The name app.data.GifRepository reads the no-connection GIFs by: the same lazy holder. */
    public static final Lazy noConnectionGifs = noConnectionGifs$delegate;

    /**
     * Returns the mediator built by CombinedStateSupplier index 0, which carries the latest
     * off-flag value posted by either the on or the off set.
     */
    public final LiveData<Boolean> getGifsOnEnabled() {
        return (LiveData) gifsOnEnabled$delegate.getValue();
    }

    /**
     * Shared timestamp holder; its value is null until refresh() posts the first time in epoch
     * milliseconds.
     */
    public final MutableLiveData<Long> getLastUpdate() {
        return (MutableLiveData) lastUpdate$delegate.getValue();
    }

    /**
     * The same object as getLastUpdate(), handed out as read-only LiveData for observers.
     */
    public final LiveData<Long> getLastUpdateLive() {
        return (LiveData) lastUpdateLive$delegate.getValue();
    }

    public final OffGifs getOffGifs() {
        return (OffGifs) offGifs$delegate.getValue();
    }

    public final OnGifs getOnGifs() {
        return (OnGifs) onGifs$delegate.getValue();
    }

    /**
     * The mediator over the on flags of both sets, built by index 2 and shared through
     * combinedInfo$delegate.
     */
    public final LiveData<Boolean> getCombinedState() {
        return (LiveData) combinedState$delegate.getValue();
    }

    /**
     * JumperApp's name for this holder as the GIF database (TenorDB.gifsDao()): the data it
     * observes is held here.
     */
    public final GifRepository gifsDao() {
        return this;
    }

    /**
     * Observes the last-update time for the life of the process, so the observer hears each
     * refresh; call it on the main thread.
     */
    public final void registerObserver(Observer<Long> observer) {
        getLastUpdateLive().observeForever(observer);
    }

    // Resets any selection that no longer matches its source list and stamps the update time
    // unless both selections were already current and a time is recorded.
    public final void refresh() {
        // allSelected ends true only when both sets kept their selection; any reset leaves it
        // false.
        boolean allSelected = false;
        boolean onSelected;
        // Example: the remote on list changes from [a] to [b] while off is unchanged. The on
        // selection is refilled with [b] and onSelected is false, so the off branch sets
        // allSelected to false and a new time is posted.
        if (!getOnGifs().isAllSelected()) {
            OnGifs onGifs = getOnGifs();
            onGifs.getSelectedUrls().clear();
            onGifs.getSelectedUrls().addAll(onGifs.getSourceUrls());
            onSelected = false;
        } else {
            onSelected = true;
        }
        if (!getOffGifs().isAllSelected()) {
            OffGifs offGifs = getOffGifs();
            offGifs.getSelectedUrls().clear();
            offGifs.getSelectedUrls().addAll(offGifs.getSourceUrls());
        } else {
            allSelected = onSelected;
        }
        // postValue delivers on the main thread later, so until that runs getValue() still shows
        // the previous time or null.
        if (!allSelected || getLastUpdate().getValue() == null) {
            getLastUpdate().postValue(System.currentTimeMillis());
        }
    }

    /**
     * Base for one GIF set. Subclasses supply bundled resource ids and Remote Config URLs; this
     * class keeps the fetched URL list, the selection and two flags, each created lazily per
     * instance.
     */
    public abstract static class GifSource {
        public final Lazy selectedUrls$delegate;
        public final Lazy urls$delegate;
        public final Lazy onFlag$delegate;
        public final Lazy offFlag$delegate;
        public final Lazy allUrls$delegate;
        public final Lazy enabledLive$delegate;
        public final Lazy disabledLive$delegate;

        public GifSource() {
            final class SelectedUrlsSupplier extends Lambda<List<String>> implements Function0<List<String>> {
                @Override
                public List<String> invoke() {
                    return CollectionsKt.toMutableList(GifSource.this.getSourceUrls());
                }

                public SelectedUrlsSupplier() {
                    super(0);
                }
            }
            // The selection is a mutable copy of the source URLs taken on first access; later
            // Remote Config changes reach it only when refresh() resets it.
            this.selectedUrls$delegate = LazyKt.lazy(new SelectedUrlsSupplier());
            this.urls$delegate = LazyKt.lazy(EmptyGifList.instance);
            // onFlag uses index 1 and offFlag index 0; both start at false until setUrls posts.
            this.onFlag$delegate = LazyKt.lazy(GifFlagSupplier.second);
            this.offFlag$delegate = LazyKt.lazy(GifFlagSupplier.first);
            final class AllUrlsSupplier extends Lambda<List<? extends String>> implements Function0<List<? extends String>> {
                @Override
                public List<? extends String> invoke() {
                    return CollectionsKt.toList(GifSource.this.getSelectedUrls());
                }

                public AllUrlsSupplier() {
                    super(0);
                }
            }
            this.allUrls$delegate = LazyKt.lazy(new AllUrlsSupplier());
            // Index 1 exposes onFlag and index 0 exposes offFlag, so getEnabledLive and
            // getDisabledLive return the same objects setUrls posts to.
            this.enabledLive$delegate = LazyKt.lazy(new GifListSupplier(1, this));
            this.disabledLive$delegate = LazyKt.lazy(new GifListSupplier(0, this));
        }

        public final List<String> getUrlsList() {
            return (List) this.urls$delegate.getValue();
        }

        public final List<String> getSelectedUrls() {
            return (List) this.selectedUrls$delegate.getValue();
        }

        public final List<String> getAllUrls() {
            // The current selection: refresh() resets it when the remote ids change, and the
            // fetch (GifPreloadSource) and isAllSelected must see the new ids, not the first ones.
            return CollectionsKt.toList(getSelectedUrls());
        }

        /**
         * Compares as sets, each list containing every item of the other, so order and repeats are
         * ignored: source [a, b, b] against selection [b, a] is true, and two empty lists are
         * true. Remote Config is read again on each call.
         */
        public final boolean isAllSelected() {
            List<String> sourceUrls = this.getSourceUrls();
            if (sourceUrls.containsAll(getAllUrls()) && getAllUrls().containsAll(sourceUrls)) {
                return true;
            } else {
                return false;
            }
        }

        public abstract List<Integer> getResourceIds();

        public abstract List<String> getSourceUrls();

        /**
         * Replaces the fetched list's contents in place, so callers holding getUrlsList() see the
         * new items; offFlag is always posted as the opposite of onFlag, and observers receive
         * both on the main thread.
         */
        public final void setUrls(List<String> urls, boolean coolEnabled) {
            Intrinsics.checkNotNullParameter(urls, "urls");
            getUrlsList().clear();
            getUrlsList().addAll(urls);
            ((MutableLiveData) this.onFlag$delegate.getValue()).postValue(coolEnabled);
            ((MutableLiveData) this.offFlag$delegate.getValue()).postValue(!coolEnabled);
        }

        public final LiveData<Boolean> getDisabledLive() {
            return (LiveData) this.disabledLive$delegate.getValue();
        }

        public final LiveData<Boolean> getEnabledLive() {
            return (LiveData) (this.enabledLive$delegate.getValue());
        }

        /**
         * Picks the URL and the bundled resource for the same index, each wrapped by its own list
         * size: index 5 with three URLs and two ids gives URL 2 and id 1. The URL is null while no
         * URLs are set; an empty id list fails the not-null check.
         */
        public final Pair<String, Integer> pairAt(int index) {
            String url = this.pickItem(index, this.getUrlsList());
            Integer resourceId = this.pickItem(index, this.getResourceIds());
            Intrinsics.checkNotNull(resourceId);
            return new Pair<>(url, resourceId);
        }

        /**
         * Returns null for a null or empty list; otherwise the index is wrapped by the list size,
         * so it must not be negative, since Java's % keeps the sign and get() then throws.
         */
        public final <T> T pickItem(int index, List<? extends T> list) {
            T out = null;
            if (list != null) {
                if (!list.isEmpty()) {
                    out = (T) list.get(index % list.size());
                }
            }

            return out;
        }

        public static final class EmptyGifList extends Lambda<List<String>> implements Function0<List<String>> {
            public static final EmptyGifList instance = new EmptyGifList();

            @Override
            public List<String> invoke() {
                return new ArrayList<>();
            }

            public EmptyGifList() {
                super(0);
            }
        }

        /**
         * Builds a new MutableLiveData holding false; the two indices share that start value and
         * differ only in which holder they fill.
         */
        public static final class GifFlagSupplier extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
            public static final GifFlagSupplier first = new GifFlagSupplier(0);
            public static final GifFlagSupplier second = new GifFlagSupplier(1);
            public final int index;

            @Override
            public final MutableLiveData<Boolean> invoke() {
                Boolean initial = Boolean.FALSE;
                switch (this.index) {
                    case 0:
                        return new MutableLiveData<>(initial);
                    case 1:
                        return new MutableLiveData<>(initial);
                    default:
                        throw null;
                }
            }

            public GifFlagSupplier(int index) {
                super(0);
                this.index = index;
            }
        }

        /**
         * Returns an existing flag of the given set instead of creating one; source is typed
         * Object and cast back to GifSource.
         */
        public static final class GifListSupplier extends Lambda<MutableLiveData<Boolean>> implements Function0<MutableLiveData<Boolean>> {
            public final int index;
            public final Object source;

            public GifListSupplier(int index, Object source) {
                super(0);
                this.index = index;
                this.source = source;
            }

            @Override
            public final MutableLiveData<Boolean> invoke() {
                if (this.index == 0) {
                    return (MutableLiveData) (((GifSource) this.source).offFlag$delegate.getValue());
                } else {
                    if (this.index == 1) {
                        return (MutableLiveData) (((GifSource) this.source).onFlag$delegate.getValue());
                    }
                    throw null;
                }
            }
        }
    }

    // Index 0 creates the timestamp holder, index 1 exposes that same holder.
    public static final class CacheTimeSupplier extends Lambda<MutableLiveData<Long>> implements Function0<MutableLiveData<Long>> {
        /**
         * Index 0 fills lastUpdate$delegate and index 1 fills lastUpdateLive$delegate, so both
         * getters share the holder built by index 0.
         */
        public static final CacheTimeSupplier empty = new CacheTimeSupplier(0);

        public static final CacheTimeSupplier current = new CacheTimeSupplier(1);

        public final int index;

        @Override
        public final MutableLiveData<Long> invoke() {
            switch (this.index) {
                case 0:
                    return new MutableLiveData<>();
                case 1:
                    return GifRepository.INSTANCE.getLastUpdate();
                default:
                    throw null;
            }
        }

        public CacheTimeSupplier(int index) {
            super(0);
            this.index = index;
        }
    }

    // Indices 0 and 2 build mediators over the off and on flags of both sources;
    // 1 and 3 return those shared mediators.
    public static final class CombinedStateSupplier extends Lambda<MediatorLiveData<Boolean>> implements Function0<MediatorLiveData<Boolean>> {
        /**
         * Index 0 fills enabledState$delegate, 1 gifsOnEnabled$delegate, 2 combinedInfo$delegate
         * and 3 combinedState$delegate.
         */
        public static final CombinedStateSupplier disabledCombined = new CombinedStateSupplier(0);
        public static final CombinedStateSupplier enabledCurrent = new CombinedStateSupplier(1);
        public static final CombinedStateSupplier enabledCombined = new CombinedStateSupplier(2);
        public static final CombinedStateSupplier combinedInfo = new CombinedStateSupplier(3);

        public final int index;

        @Override
        public final MediatorLiveData<Boolean> invoke() {
            MediatorLiveData mediator;
            switch (this.index) {
                case 0:
                    mediator = new MediatorLiveData<>();
                    // Each source's value passes straight through, so the mediator holds whatever
                    // either set posted last, not a combination of the two; MediatorLiveData
                    // listens to its sources only while it has an active observer.
                    mediator.addSource(GifRepository.INSTANCE.getOnGifs().getDisabledLive(), mediator::setValue);
                    mediator.addSource(GifRepository.INSTANCE.getOffGifs().getDisabledLive(), mediator::setValue);
                    return mediator;
                case 1:
                    // Reading the other holder builds its mediator on first use, so both names
                    // share one instance.
                    return (MediatorLiveData) GifRepository.enabledState$delegate.getValue();
                case 2:
                    mediator = new MediatorLiveData<>();
                    mediator.addSource(GifRepository.INSTANCE.getOnGifs().getEnabledLive(), mediator::setValue);
                    mediator.addSource(GifRepository.INSTANCE.getOffGifs().getEnabledLive(), mediator::setValue);
                    return mediator;
                case 3:
                    return (MediatorLiveData) GifRepository.combinedInfo$delegate.getValue();
                default:
                    throw null;
            }
        }

        public CombinedStateSupplier(int index) {
            super(0);
            this.index = index;
        }
    }

    /**
     * Builds the set for noConnectionGifs$delegate; OffGifsSupplier and OnGifsSupplier below do
     * the same for their sets.
     */
    public static final class NoConnectionSupplier extends Lambda<NoConnectionGifs> implements Function0<NoConnectionGifs> {
        public static final NoConnectionSupplier instance = new NoConnectionSupplier();

        @Override
        public NoConnectionGifs invoke() {
            return new NoConnectionGifs();
        }

        public NoConnectionSupplier() {
            super(0);
        }
    }

    public static final class OffGifsSupplier extends Lambda<OffGifs> implements Function0<OffGifs> {
        public static final OffGifsSupplier instance = new OffGifsSupplier();

        @Override
        public OffGifs invoke() {
            return new OffGifs();
        }

        public OffGifsSupplier() {
            super(0);
        }
    }

    public static final class OnGifsSupplier extends Lambda<OnGifs> implements Function0<OnGifs> {
        public static final OnGifsSupplier instance = new OnGifsSupplier();

        @Override
        public OnGifs invoke() {
            return new OnGifs();
        }

        public OnGifsSupplier() {
            super(0);
        }
    }

    public enum GifSize {
        mediumgif,
        tinygif
    }
}
