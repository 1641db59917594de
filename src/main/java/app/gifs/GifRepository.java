package app.gifs;

import androidx.lifecycle.LiveData;

import app.core.AppPreferences;

import java.util.ArrayList;
import java.util.List;

import n.q.p_2;
import n.q.r_2;

import p.f;
import p.p.b.i;
import p.p.b.j;

import unnamed.g;
import unnamed.h;

/**
 * Process-wide holder of the GIF sources and the shared observable state built from them; every
 * lazy getter hands back one value for the life of the process.
 */
public final class GifRepository {
    public static final GifRepository INSTANCE = new GifRepository();

    public static final AppPreferences settings = AppPreferences.INSTANCE;

    /**
     * Counters are read from preferences once, when the class loads; later writes to the
     * preference are not seen here.
     */
    public static int gifCounterOn = AppPreferences.preferences.getInt("gif.counter.on", 0);

    public static int gifCounterOff = AppPreferences.preferences.getInt("gif.counter.off", 0);

    /**
     * Each delegate runs its supplier on first getValue and caches the result, so the suppliers
     * below decide which holders are created and which are shared.
     */
    public static final p.d lastUpdate$delegate = e.g.a.e.a.o0(CacheTimeSupplier.empty);
    /**
     * The live view asks getLastUpdate for its holder, so both getters observe one timestamp
     * holder.
     */
    public static final p.d lastUpdateLive$delegate = e.g.a.e.a.o0(CacheTimeSupplier.current);
    public static final p.d combinedInfo$delegate = e.g.a.e.a.o0(CombinedStateSupplier.enabledCombined);
    /**
     * combinedState resolves through combinedInfo, which builds the mediator over the enabled
     * flags of both sources.
     */
    public static final p.d combinedState$delegate = e.g.a.e.a.o0(CombinedStateSupplier.combinedInfo);
    public static final p.d enabledState$delegate = e.g.a.e.a.o0(CombinedStateSupplier.disabledCombined);
    /**
     * gifsOnEnabled resolves through enabledState, which builds the mediator over the disabled
     * flags of both sources.
     */
    public static final p.d gifsOnEnabled$delegate = e.g.a.e.a.o0(CombinedStateSupplier.enabledCurrent);
    public static final p.d onGifs$delegate = e.g.a.e.a.o0(OnGifsSupplier.instance);
    public static final p.d offGifs$delegate = e.g.a.e.a.o0(OffGifsSupplier.instance);
    public static final p.d noConnectionGifs$delegate = e.g.a.e.a.o0(NoConnectionSupplier.instance);

    public final LiveData<Boolean> getGifsOnEnabled() {
        return (LiveData) gifsOnEnabled$delegate.getValue();
    }

    public final r_2<Long> getLastUpdate() {
        return (r_2) lastUpdate$delegate.getValue();
    }

    public final LiveData<Long> getLastUpdateLive() {
        return (LiveData) lastUpdateLive$delegate.getValue();
    }

    public final OffGifs getOffGifs() {
        return (OffGifs) offGifs$delegate.getValue();
    }

    public final OnGifs getOnGifs() {
        return (OnGifs) onGifs$delegate.getValue();
    }

    public final LiveData<Boolean> getCombinedState() {
        return (LiveData) combinedState$delegate.getValue();
    }

    // Resets any selection that no longer matches its source list and stamps the update time
    // unless both selections were already current and a time is recorded.
    public final void refresh() {
        // Stays false unless both sources report every URL selected.
        boolean allSelected = false;
        boolean onSelected;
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
        // A timestamp is written when either selection was reset or when none has been recorded
        // yet; with both current and a time set, the old time is kept.
        if (!allSelected || getLastUpdate().d() == null) {
            getLastUpdate().j(System.currentTimeMillis());
        }
    }

    /**
     * Base for a GIF list: remote URLs come from getSourceUrls, bundled fallbacks from
     * getResourceIds, and two boolean holders track the state set by setUrls.
     */
    public abstract static class GifSource {
        public final p.d selectedUrls$delegate;
        public final p.d urls$delegate;
        public final p.d onFlag$delegate;
        public final p.d offFlag$delegate;
        public final p.d allUrls$delegate;
        public final p.d enabledLive$delegate;
        public final p.d disabledLive$delegate;

        public GifSource() {
            final class SelectedUrlsSupplier extends j implements p.p.a.a<List<String>> {
                @Override
                public Object a() {
                    // The first selection is built from the source URLs as they are when the list
                    // is first requested.
                    return p.l.e_2.v(GifSource.this.getSourceUrls());
                }

                public SelectedUrlsSupplier() {
                    super(0);
                }
            }
            this.selectedUrls$delegate = e.g.a.e.a.o0(new SelectedUrlsSupplier());
            this.urls$delegate = e.g.a.e.a.o0(EmptyGifList.instance);
            this.onFlag$delegate = e.g.a.e.a.o0(GifFlagSupplier.second);
            this.offFlag$delegate = e.g.a.e.a.o0(GifFlagSupplier.first);
            final class AllUrlsSupplier extends j implements p.p.a.a<List<? extends String>> {
                @Override
                public Object a() {
                    // allUrls is computed once from the selection and is not rebuilt when the
                    // selection changes later.
                    return p.l.e_2.r(GifSource.this.getSelectedUrls());
                }

                public AllUrlsSupplier() {
                    super(0);
                }
            }
            this.allUrls$delegate = e.g.a.e.a.o0(new AllUrlsSupplier());
            this.enabledLive$delegate = e.g.a.e.a.o0(new GifListSupplier(1, this));
            this.disabledLive$delegate = e.g.a.e.a.o0(new GifListSupplier(0, this));
        }

        public final List<String> getUrlsList() {
            return (List) this.urls$delegate.getValue();
        }

        public final List<String> getSelectedUrls() {
            return (List) this.selectedUrls$delegate.getValue();
        }

        public final List<String> getAllUrls() {
            return (List) this.allUrls$delegate.getValue();
        }

        public final boolean isAllSelected() {
            List<String> sourceUrls = this.getSourceUrls();
            // Checks containment both ways, so order and duplicate counts are ignored; two lists
            // that share the same distinct URLs count as fully selected.
            if (sourceUrls.containsAll(getAllUrls()) && getAllUrls().containsAll(sourceUrls)) {
                return true;
            } else {
                return false;
            }
        }

        public abstract List<Integer> getResourceIds();

        public abstract List<String> getSourceUrls();

        /**
         * Replaces the stored URLs in place and sets the two flags to opposite values, so only one
         * of them is true after a call.
         */
        public final void setUrls(List<String> urls, boolean coolEnabled) {
            i.e(urls, "urls");
            getUrlsList().clear();
            getUrlsList().addAll(urls);
            ((r_2) this.onFlag$delegate.getValue()).j(coolEnabled);
            ((r_2) this.offFlag$delegate.getValue()).j(!coolEnabled);
        }

        public final LiveData<Boolean> getDisabledLive() {
            return (LiveData) this.disabledLive$delegate.getValue();
        }

        public final LiveData<Boolean> getEnabledLive() {
            return (LiveData) (this.enabledLive$delegate.getValue());
        }

        /**
         * Pairs a URL with a bundled resource at the same index, each wrapped by its own list
         * size. For example, index 5 with 3 URLs and 2 resources picks URL 2 and resource 1.
         */
        public final f<String, Integer> pairAt(int index) {
            String url = this.pickItem(index, this.getUrlsList());
            Integer resourceId = this.pickItem(index, this.getResourceIds());
            // Fails when the resource list is empty, since pickItem then returns null; the URL may
            // still be null if no URLs are stored.
            i.c(resourceId);
            return new f<>(url, resourceId);
        }

        /**
         * Returns null for a null or empty list; any other index is taken modulo the size, so a
         * negative index still throws.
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

        public static final class EmptyGifList extends j implements p.p.a.a<List<String>> {
            public static final EmptyGifList instance = new EmptyGifList();

            @Override
            public Object a() {
                return new ArrayList<>();
            }

            public EmptyGifList() {
                super(0);
            }
        }

        public static final class GifFlagSupplier extends j implements p.p.a.a<r_2<Boolean>> {
            public static final GifFlagSupplier first = new GifFlagSupplier(0);
            public static final GifFlagSupplier second = new GifFlagSupplier(1);
            public final int index;

            @Override
            public final Object a() {
                // Both flags start false, so neither enabled nor disabled state is reported before
                // setUrls runs.
                Boolean initial = Boolean.FALSE;
                switch (this.index) {
                    case 0:
                        return new r_2<>(initial);
                    case 1:
                        return new r_2<>(initial);
                    default:
                        throw null;
                }
            }

            public GifFlagSupplier(int index) {
                super(0);
                this.index = index;
            }
        }

        public static final class GifListSupplier extends j implements p.p.a.a<r_2<Boolean>> {
            public final int index;
            public final Object source;

            public GifListSupplier(int index, Object source) {
                super(0);
                this.index = index;
                this.source = source;
            }

            @Override
            public final Object a() {
                // Index 0 exposes the source's off flag and index 1 its on flag; getDisabledLive
                // and getEnabledLive return those same holders.
                if (this.index == 0) {
                    return (r_2) (((GifSource) this.source).offFlag$delegate.getValue());
                } else {
                    if (this.index == 1) {
                        return (r_2) (((GifSource) this.source).onFlag$delegate.getValue());
                    }
                    throw null;
                }
            }
        }
    }

    // Index 0 creates the timestamp holder, index 1 exposes that same holder.
    public static final class CacheTimeSupplier extends j implements p.p.a.a<r_2<Long>> {
        public static final CacheTimeSupplier empty = new CacheTimeSupplier(0);

        public static final CacheTimeSupplier current = new CacheTimeSupplier(1);

        public final int index;

        @Override
        public final Object a() {
            switch (this.index) {
                case 0:
                    // The holder starts with no value, which refresh treats as never updated.
                    return new r_2<>();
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
    public static final class CombinedStateSupplier extends j implements p.p.a.a<p_2<Boolean>> {
        public static final CombinedStateSupplier disabledCombined = new CombinedStateSupplier(0);
        public static final CombinedStateSupplier enabledCurrent = new CombinedStateSupplier(1);
        public static final CombinedStateSupplier enabledCombined = new CombinedStateSupplier(2);
        public static final CombinedStateSupplier combinedInfo = new CombinedStateSupplier(3);

        public final int index;

        @Override
        public final Object a() {
            p_2 mediator;
            switch (this.index) {
                case 0:
                    mediator = new p_2<>();
                    // The two index arguments tell the observers which source a change came from;
                    // both write into this one mediator.
                    mediator.m(GifRepository.INSTANCE.getOnGifs().getDisabledLive(), new g<>(0, mediator));
                    mediator.m(GifRepository.INSTANCE.getOffGifs().getDisabledLive(), new g<>(1, mediator));
                    return mediator;
                case 1:
                    return (p_2) GifRepository.enabledState$delegate.getValue();
                case 2:
                    mediator = new p_2<>();
                    mediator.m(GifRepository.INSTANCE.getOnGifs().getEnabledLive(), new h<>(0, mediator));
                    mediator.m(GifRepository.INSTANCE.getOffGifs().getEnabledLive(), new h<>(1, mediator));
                    return mediator;
                case 3:
                    return (p_2) GifRepository.combinedInfo$delegate.getValue();
                default:
                    throw null;
            }
        }

        public CombinedStateSupplier(int index) {
            super(0);
            this.index = index;
        }
    }

    public static final class NoConnectionSupplier extends j implements p.p.a.a<NoConnectionGifs> {
        public static final NoConnectionSupplier instance = new NoConnectionSupplier();

        @Override
        public Object a() {
            return new NoConnectionGifs();
        }

        public NoConnectionSupplier() {
            super(0);
        }
    }

    public static final class OffGifsSupplier extends j implements p.p.a.a<OffGifs> {
        public static final OffGifsSupplier instance = new OffGifsSupplier();

        @Override
        public Object a() {
            return new OffGifs();
        }

        public OffGifsSupplier() {
            super(0);
        }
    }

    public static final class OnGifsSupplier extends j implements p.p.a.a<OnGifs> {
        public static final OnGifsSupplier instance = new OnGifsSupplier();

        @Override
        public Object a() {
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
