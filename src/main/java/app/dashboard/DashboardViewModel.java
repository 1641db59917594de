/*
 * Drives the dashboard's header and card list from the VPN state, the connection state and the
 * threat data in the state store. Each header item has a raw value that the state methods write
 * and a MediatorLiveData the view reads. The mediator mirrors that value while connected and
 * substitutes an offline text, icon or visibility otherwise. onVpnStateChanged is the hub: VPN on
 * chooses the safe or critical header, and VPN off passes the stored status code to applyVpnStatus
 * for a pause timer or the off state. Cards are kept in cardsByType and republished as a list copy
 * whenever one changes.
 */
package app.dashboard;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModel;
import androidx.recyclerview.widget.RecyclerView;

import com.lantavia.yonly.R;

import app.core.Event;
import app.YonlyStateRepository;
import app.core.YonlyStateStore;
import app.analytics.AnalyticsSink;
import app.settings.livedata.EventSource;
import app.data.GifSelectionStore;
import app.data.Resource;
import app.data.Status;
import app.data.TenorGifRepository;
import app.statistics.Statistics;
import app.stats.db.Totals;
import app.network.ConnectionRepository;
import app.session.SessionListener;
import app.session.SessionTracker;

import common.TimeUtils;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.JobKt;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.text.MatchResult;
import kotlin.text.Regex;

public final class DashboardViewModel extends ViewModel {
    /**
     * Current categories source of cardsLiveData. observeTotals removes the old one before adding
     * a new one, so that method leaves at most one attached.
     */
    public LiveData<Resource<List<Statistics>>> domainsCategoriesLiveData;
    /**
     * The card list the view shows. Each publish is a copy of cardsByType's values. Its sources
     * drive fetching (showCards), recolouring (vpnState) and the totals and categories results.
     */
    public final MediatorLiveData<List<CardItem>> cardsLiveData;
    /**
     * Set by the session-time observer in the constructor with a rebuilt SECURED_TRAFFIC card.
     */
    public final MediatorLiveData<CardItem> sessionTimeCard;
    public final MutableLiveData<Event<Integer>> navigationEvent;
    public final MutableLiveData<Event<CardItem>> cardClickEvent;
    /**
     * Comes from the state repository. The constructor needs it to hold a value already, since
     * that value is dereferenced at the end of construction.
     */
    public final LiveData<Boolean> vpnState;
    /**
     * Raw header values written by the state methods. The view reads the matching *Live mediators
     * below, which apply the offline override.
     */
    public final MutableLiveData<Integer> firstTextResId;
    public final MutableLiveData<Integer> secondTextResId;
    public final MutableLiveData<Integer> iconVisibilityValue;
    public final MutableLiveData<Integer> iconResId;
    public final MediatorLiveData<Integer> firstTextLive;
    public final MediatorLiveData<Integer> secondTextLive;
    public final MediatorLiveData<Integer> iconVisibilityLive;
    public final MediatorLiveData<Integer> iconResLive;
    /**
     * One-shot seed for criticalCountLive in showTimer, holding the remaining minutes clamped to
     * at least 1.
     */
    public final MutableLiveData<Integer> timerText;
    public final LiveData<Integer> criticalCount;
    /**
     * Header counter, fed from the pause countdown after showTimer, or briefly from criticalCount
     * in showCriticalState.
     */
    public final MediatorLiveData<Integer> criticalCountLive;
    public final MutableLiveData<Integer> subtextVisibility;
    public final MutableLiveData<Integer> secondaryVisibility;
    public final MediatorLiveData<Integer> secondaryVisibilityLive;
    public final MutableLiveData<Integer> blockReasonResId;
    public final MutableLiveData<Boolean> showCards;
    public final MutableLiveData<Boolean> refreshTrigger;
    public final MediatorLiveData<Pair<String, Integer>> combinedStatus;
    /**
     * Set by bindCard for the secured-traffic card and registered with observeForever, so
     * onCleared has to remove it.
     */
    public Observer<Resource<List<Totals>>> browsingObserver;
    public final YonlyStateStore repository;
    public final CoroutineScope scope;
    /**
     * Network card mediator; updateNetworkCard sets it only while blocking is enabled.
     */
    public final MediatorLiveData<CardItem> networkCard;
    public final EventSource networkRepository;
    public final TenorGifRepository yonlyRepository;
    /**
     * Totals source attached to cardsLiveData by ShouldFetchObserver and replaced on each
     * showCards change.
     */
    public LiveData<Resource<List<Totals>>> dashboardTotalsLiveData;
    public LiveData<Resource<List<Totals>>> totalsLiveData;
    public boolean browsingAttached;
    public final GifSelectionStore tenorRepository;
    /**
     * The single map behind cardsLiveData, built from getCardTypes in the constructor. Kotlin's
     * toMap and toMutableMap keep insertion order, so the list order follows the card types, and a
     * put on an existing key keeps its position.
     */
    public final Map<CardFactory.CardType, CardItem> cardsByType;
    public final AnalyticsSink karmaManager;

    public DashboardViewModel(final YonlyStateStore repository, final SessionListener sessionTimeRepository, final TenorGifRepository yonlyRepo, final GifSelectionStore tenorRepository, final AnalyticsSink karmaManager, final EventSource networkRepository) {
        super();
        Intrinsics.checkNotNullParameter(repository, "repository");
        Intrinsics.checkNotNullParameter(sessionTimeRepository, "sessionTimeRepository");
        Intrinsics.checkNotNullParameter(yonlyRepo, "yonlyRepo");
        Intrinsics.checkNotNullParameter(tenorRepository, "tenorRepository");
        Intrinsics.checkNotNullParameter(karmaManager, "karmaManager");
        Intrinsics.checkNotNullParameter(networkRepository, "networkRepository");
        this.repository = repository;
        this.yonlyRepository = yonlyRepo;
        this.tenorRepository = tenorRepository;
        this.karmaManager = karmaManager;
        this.networkRepository = networkRepository;
        this.cardsLiveData = new MediatorLiveData<List<CardItem>>();
        this.sessionTimeCard = new MediatorLiveData<CardItem>();
        this.networkCard = new MediatorLiveData<CardItem>();
        this.navigationEvent = new MutableLiveData<Event<Integer>>();
        this.cardClickEvent = new MutableLiveData<Event<CardItem>>();
        // The store is cast to its concrete class to reach getVpnState, getCriticalCount and
        // getCardTypes, so any other implementation fails here with ClassCastException.
        final YonlyStateRepository stateRepository = (YonlyStateRepository) repository;
        this.vpnState = stateRepository.getVpnState();
        this.firstTextResId = new MutableLiveData<Integer>(R.string.dashboard_top_first_text_off);
        this.secondTextResId = new MutableLiveData<Integer>(R.string.dashboard_top_second_text_off);
        this.iconVisibilityValue = new MutableLiveData<Integer>(0);
        this.iconResId = new MutableLiveData<Integer>(R.drawable.emoji_face_screaming);
        final MediatorLiveData<Integer> _firstTextLive = new MediatorLiveData<Integer>();
        // First text has three sources. A VPN change reruns onVpnStateChanged, which rewrites
        // firstTextResId. A firstTextResId change and a connection change both go through
        // updateFirstText.
        _firstTextLive.addSource(this.vpnState, new DashboardStateObserver<>(1, this));
        _firstTextLive.addSource(this.firstTextResId, new DashboardValueObserver<>(1, this));
        _firstTextLive.addSource(ConnectionRepository.INSTANCE.getConnectionState(), new DashboardStateObserver<>(2, this));
        // Seeds the mediator so the view has text before any source delivers.
        _firstTextLive.setValue(this.firstTextResId.getValue());
        this.firstTextLive = _firstTextLive;
        final MediatorLiveData<Integer> _secondTextLive = new MediatorLiveData<Integer>();
        _secondTextLive.addSource(this.secondTextResId, new DashboardValueObserver<>(2, this));
        _secondTextLive.addSource(ConnectionRepository.INSTANCE.getConnectionState(), new DashboardStateObserver<>(3, this));
        _secondTextLive.setValue(this.secondTextResId.getValue());
        this.secondTextLive = _secondTextLive;
        final MediatorLiveData<Integer> _iconVisibility = new MediatorLiveData<Integer>();
        _iconVisibility.setValue(this.iconVisibilityValue.getValue());
        _iconVisibility.addSource(this.iconVisibilityValue, new DashboardValueObserver<>(3, this));
        _iconVisibility.addSource(ConnectionRepository.INSTANCE.getConnectionState(), new DashboardStateObserver<>(4, this));
        this.iconVisibilityLive = _iconVisibility;
        final MediatorLiveData<Integer> _iconRes = new MediatorLiveData<Integer>();
        _iconRes.setValue(this.iconResId.getValue());
        _iconRes.addSource(this.iconResId, new DashboardValueObserver<>(4, this));
        _iconRes.addSource(ConnectionRepository.INSTANCE.getConnectionState(), new DashboardStateObserver<>(5, this));
        this.iconResLive = _iconRes;
        this.timerText = new MutableLiveData<Integer>(0);
        this.criticalCount = stateRepository.getCriticalCount();
        final MediatorLiveData<Integer> _criticalCountLive = new MediatorLiveData<Integer>();
        _criticalCountLive.setValue(0);
        this.criticalCountLive = _criticalCountLive;
        this.subtextVisibility = new MutableLiveData<Integer>(8);
        this.secondaryVisibility = new MutableLiveData<Integer>(0);
        final MediatorLiveData<Integer> _secondaryVisibilityLive = new MediatorLiveData<Integer>();
        _secondaryVisibilityLive.setValue(this.secondaryVisibility.getValue());
        _secondaryVisibilityLive.addSource(this.secondaryVisibility, new DashboardValueObserver<>(0, this));
        _secondaryVisibilityLive.addSource(ConnectionRepository.INSTANCE.getConnectionState(), new DashboardStateObserver<>(0, this));
        this.secondaryVisibilityLive = _secondaryVisibilityLive;
        this.blockReasonResId = new MutableLiveData<Integer>(R.string.malware);
        this.showCards = new MutableLiveData<Boolean>(true);
        this.refreshTrigger = new MutableLiveData<Boolean>();
        // Recomputed by CombinedStatusObserver whenever the VPN state, refreshTrigger or the
        // connection state changes.
        final MediatorLiveData<Pair<String, Integer>> _combinedStatus = new MediatorLiveData<Pair<String, Integer>>();
        _combinedStatus.addSource(this.vpnState, new CombinedStatusObserver<>(0, _combinedStatus, this));
        _combinedStatus.addSource(this.refreshTrigger, new CombinedStatusObserver<>(1, _combinedStatus, this));
        _combinedStatus.addSource(ConnectionRepository.INSTANCE.getConnectionState(), new CombinedStatusObserver<>(2, _combinedStatus, this));
        this.combinedStatus = _combinedStatus;
        // Scope for the work TotalsObserver launches, on the Default dispatcher with its own Job.
        this.scope = CoroutineScopeKt.CoroutineScope(Dispatchers.getDefault().plus(JobKt.Job(null)));
        final Iterable<CardFactory.CardType> cardTypes = (Iterable<CardFactory.CardType>) stateRepository.getCardTypes();
        // collectionSizeOrDefault only presizes the list: it uses the real size for a collection
        // and 10 otherwise.
        final ArrayList<Pair<CardFactory.CardType, CardItem>> pairs = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(cardTypes, 10));
        for (final CardFactory.CardType cardType : cardTypes) {
            final CardFactory factory = CardFactory.INSTANCE;
            // Every card starts from the VPN value at construction time, the profiler-completed
            // flag and the current connection state.
            final Boolean enabled = this.vpnState.getValue();
            final boolean highlighted = this.repository.isProfilerCompleted();
            final CardItem value = factory.createCard(cardType, enabled, highlighted, ConnectionRepository.INSTANCE.isConnected());
            final Pair<CardFactory.CardType, CardItem> pair = new Pair<CardFactory.CardType, CardItem>(cardType, value);
            pairs.add(pair);
        }
        this.cardsByType = MapsKt.toMutableMap(MapsKt.toMap(pairs));
        ((SessionTracker) sessionTimeRepository).start();
        this.sessionTimeCard.addSource(SessionTracker.sessionTime, new Observer<String>() {
            @Override
            public void onChanged(final String sessionTime) {
                final CardFactory factory = CardFactory.INSTANCE;
                final CardFactory.CardType type = CardFactory.CardType.SECURED_TRAFFIC;
                final int title = factory.getTitle(type);
                final int lifetime = factory.getPeriodLabel(type, CardFactory.Period.LIFETIME);
                final int description = CardFactory.getDefaultDescription(factory, type, false, false, null, false, 30);
                final int statusColor = factory.getStatusColor(type, null);
                final int icon = factory.getIcon(type);
                // The session time reads "hours : minutes : seconds"; progress is its share of a day in percent.
                final MatchResult match = new Regex("(\\w+)\\s+:\\s+(\\w+)\\s+:\\s+(\\w+)").find(sessionTime, 0);
                final int progress;
                if (match != null) {
                    final MatchResult result = (MatchResult) match;
                    final String hours = (String) result.getGroupValues().get(1);
                    final String minutes = (String) result.getGroupValues().get(2);
                    final String seconds = (String) result.getGroupValues().get(3);
                    // Worked example: "01 : 30 : 15" gives 3600 + 1800 + 15 = 5415 seconds, and
                    // 5415 × 100 / 86400 ≈ 6.27, rounded up to 7. A text without three
                    // colon-separated words gives 0, and each matched word has to parse as a
                    // number.
                    final double hoursInSeconds = Double.parseDouble(hours) * 3600;
                    final double minutesValue = Double.parseDouble(minutes);
                    progress = (int) Math.ceil((Double.parseDouble(seconds) + (minutesValue * 60 + hoursInSeconds)) * 100 / TimeUnit.DAYS.toSeconds(1L));
                }
                else {
                    progress = 0;
                }

                final CardItem newCard = new CardItem(title, lifetime, sessionTime, description, statusColor, icon, progress, false, null, 384);
                // Stored in cardsByType so the next list publish carries it, but cardsLiveData is
                // not posted here.
                DashboardViewModel.this.cardsByType.put(type, newCard);
                DashboardViewModel.this.sessionTimeCard.setValue(newCard);
            }
        });
        // The network card follows three sources, and the mask each passes to updateNetworkCard
        // decides which flags are read live.
        this.networkCard.addSource(this.vpnState, new DashboardStateObserver<>(6, this));
        this.networkCard.addSource(ConnectionRepository.INSTANCE.getConnectionState(), new DashboardStateObserver<>(7, this));
        this.networkCard.addSource(networkRepository.getQueries(), new Observer<LinkedHashMap<Long, Integer>>() {
            @Override
            public void onChanged(final LinkedHashMap<Long, Integer> it) {
                // Query count for the current minute key, or 0 when the map has no entry. Mask 3
                // has both flags read live.
                Integer queriesCount = it.get(TimeUtils.getMinuteTimestamp(0L, 1));
                if (queriesCount == null) {
                    queriesCount = 0;
                }
                DashboardViewModel.updateNetworkCard(DashboardViewModel.this, false, false, queriesCount, 3);
            }
        });
        // showCards starts at true, so its first delivery fetches totals; a vpnState change
        // recolours the cards.
        this.cardsLiveData.addSource(this.showCards, new ShouldFetchObserver<>(this));
        this.cardsLiveData.addSource(this.vpnState, new DashboardStateObserver<>(8, this));
        // Applies the header state once right away; a null vpnState value fails here with
        // NullPointerException.
        final Boolean value2 = this.vpnState.getValue();
        Intrinsics.checkNotNull(value2);
        Intrinsics.checkNotNullExpressionValue(value2, "vpnState.value!!");
        this.onVpnStateChanged((boolean) value2);
    }

    /**
     * Empty input resets the counts and descriptions of the remaining cards. Non-empty input is
     * merged into cardsByType by type. Either way the full list is republished with postValue,
     * which may be called off the main thread.
     */
    public static final void updateCards(final DashboardViewModel dashboardViewModel, final Map<CardFactory.CardType, CardItem> cards) {
        if (cards.isEmpty()) {
            final Map<CardFactory.CardType, CardItem> allCards = dashboardViewModel.cardsByType;
            final LinkedHashMap<CardFactory.CardType, CardItem> map = new LinkedHashMap<>();
            // Every card except the GIF area, profiler, secured traffic and network cards gets its defaults back.
            for (final Map.Entry<CardFactory.CardType, CardItem> entry : allCards.entrySet()) {
                final String name = entry.getKey().name();
                if (!Intrinsics.areEqual(name, CardFactory.CardType.GIF_AREA.name())
                        && !Intrinsics.areEqual(name, CardFactory.CardType.PROFILER.name())
                        && !Intrinsics.areEqual(name, CardFactory.CardType.SECURED_TRAFFIC.name())
                        && !Intrinsics.areEqual(name, CardFactory.CardType.NETWORK.name())) {
                    map.put(entry.getKey(), entry.getValue());
                }
            }
            for (final Map.Entry<CardFactory.CardType, CardItem> item : map.entrySet()) {
                // The filtered map holds the same CardItem objects as cardsByType, so these
                // in-place resets show up in the republished list.
                item.getValue().count = CardFactory.INSTANCE.getDefaultValue(item.getKey());
                item.getValue().description = CardFactory.getDefaultDescription(CardFactory.INSTANCE, item.getKey(), false, false, null, false, 30);
            }
        }
        else {
            for (final Map.Entry<CardFactory.CardType, CardItem> entry : cards.entrySet()) {
                dashboardViewModel.cardsByType.put(entry.getKey(), entry.getValue());
            }
        }
        dashboardViewModel.cardsLiveData.postValue(CollectionsKt.toList(dashboardViewModel.cardsByType.values()));
    }

    /**
     * While connected the icon mirrors iconResId; offline it is forced to emoji_high_voltage_big.
     */
    public static final void updateNetworkIcon(final DashboardViewModel dashboardViewModel, final boolean connected) {
        dashboardViewModel.iconResLive.setValue((connected ? dashboardViewModel.iconResId.getValue() : Integer.valueOf(R.drawable.emoji_high_voltage_big)));
    }

    /**
     * Offline forces visibility 0, whatever iconVisibilityValue holds.
     */
    public static final void updateIconVisibility(final DashboardViewModel dashboardViewModel, final boolean connected) {
        dashboardViewModel.iconVisibilityLive.setValue((connected ? dashboardViewModel.iconVisibilityValue.getValue() : Integer.valueOf(0)));
    }

    /**
     * Example: with connected false the text is on_off_area_check_network, whatever firstTextResId
     * holds; with true it mirrors firstTextResId.
     */
    public static final void updateFirstText(final DashboardViewModel dashboardViewModel, final boolean connected) {
        dashboardViewModel.firstTextLive.setValue((connected ? dashboardViewModel.firstTextResId.getValue() : Integer.valueOf(R.string.on_off_area_check_network)));
    }

    /**
     * Replaces the PROFILER entry and republishes the whole list.
     */
    public static final void setProfilerCard(final DashboardViewModel dashboardViewModel, final CardItem item) {
        dashboardViewModel.cardsByType.put(CardFactory.CardType.PROFILER, item);
        dashboardViewModel.cardsLiveData.postValue(CollectionsKt.toList(dashboardViewModel.cardsByType.values()));
    }

    public static final void updateSecondText(final DashboardViewModel dashboardViewModel, final boolean connected) {
        dashboardViewModel.secondTextLive.setValue((connected ? dashboardViewModel.secondTextResId.getValue() : Integer.valueOf(R.string.on_off_area_no_connection_top)));
    }

    /**
     * Offline forces 8; connected mirrors secondaryVisibility.
     */
    public static final void updateSecondaryVisibility(final DashboardViewModel dashboardViewModel, final boolean connected) {
        dashboardViewModel.secondaryVisibilityLive.setValue((connected ? dashboardViewModel.secondaryVisibility.getValue() : Integer.valueOf(8)));
    }

    // Bit 1 of the mask takes the VPN state, bit 2 the connection state from their current values.
    public static void updateNetworkCard(final DashboardViewModel dashboardViewModel, boolean vpnByNetworkCardEnabled, boolean networkState, final int queriesCount, final int n) {
        // Example: a connection change passes mask 1, so the passed VPN flag is ignored and
        // vpnState is read instead, with null treated as off.
        if ((n & 0x1) != 0x0) {
            final Boolean d = dashboardViewModel.vpnState.getValue();
            vpnByNetworkCardEnabled = ((d != null) ? d : false);
        }
        if ((n & 0x2) != 0x0) {
            networkState = ConnectionRepository.INSTANCE.isConnected();
        }
        final CardFactory.CardType type = CardFactory.CardType.NETWORK;
        // While blocking is disabled nothing happens: the card is neither built nor published.
        if (dashboardViewModel.repository.isBlockingEnabled()) {
            CardItem networkCard = null;
            // Reuses the card already in the published list, found by title, so the changes land
            // on that same object. A new card is built only when the list is missing or has no
            // network card.
            final List<CardItem> list = dashboardViewModel.cardsLiveData.getValue();
            if (list != null) {
                for (final CardItem items : list) {
                    if (items.title == R.string.title_card_network) {
                        networkCard = items;
                        break;
                    }
                }
                if (networkCard == null) {
                    networkCard = CardFactory.INSTANCE.createCard(type, vpnByNetworkCardEnabled, false, networkState);
                }
            }
            else {
                networkCard = CardFactory.INSTANCE.createCard(type, vpnByNetworkCardEnabled, false, networkState);
            }
            // No connection takes precedence over VPN off; only with both on are the query count
            // and progress shown.
            if (!networkState) {
                networkCard.valueVisibility = 8;
                networkCard.progressVisibility = 8;
                networkCard.iconDrawable = R.drawable.emoji_high_voltage_small;
                networkCard.description = R.string.description_card_network_no_internet;
            }
            else if (!vpnByNetworkCardEnabled) {
                networkCard.valueVisibility = 8;
                networkCard.progressVisibility = 8;
                networkCard.iconDrawable = R.drawable.emoji_victory_hand;
                networkCard.description = R.string.description_card_network_yonly_off;
            }
            else {
                networkCard.valueVisibility = 0;
                networkCard.progressVisibility = 0;
                networkCard.iconDrawable = 0;
                networkCard.count = String.valueOf(queriesCount);
                // Example: 1 query shows "1" with the singular description, while 0 or 5 use the
                // general one.
                if (queriesCount == 1) {
                    networkCard.description = R.string.description_card_network_one;
                }
                else {
                    networkCard.description = R.string.description_card_network;
                }
            }
            // the network card's binding shows the count under the label's visibility
            networkCard.labelVisibility = networkCard.valueVisibility;
            // Stored in cardsByType for the next list publish and pushed to the card's own
            // mediator.
            dashboardViewModel.cardsByType.put(type, networkCard);
            dashboardViewModel.networkCard.setValue(networkCard);
        }
    }

    @Override
    public void onCleared() {
        // Detaches the forever-observer bindCard may have registered. Its anonymous class holds
        // this view model, so without this step the totals source would keep it reachable.
        if (browsingObserver != null && totalsLiveData != null) {
            final LiveData<Resource<List<Totals>>> totalsLiveData = this.totalsLiveData;
            if (totalsLiveData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("totalsLD");
                throw null;
            }
            final Observer<Resource<List<Totals>>> browsingObserver = this.browsingObserver;
            if (browsingObserver != null) {
                totalsLiveData.removeObserver(browsingObserver);
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("browsingObserver");
                throw null;
            }
        }
    }

    /**
     * Reads vpnState's current value, so a null or false value means no active threats regardless
     * of the count.
     */
    public final boolean hasActiveThreats() {
        return Intrinsics.areEqual(this.vpnState.getValue(), true) && this.repository.getThreatCount() > 0;
    }

    /**
     * Event 118 is posted before the header switches to the safe state, then the stored last
     * threat is cleared.
     */
    public final void resetDashboard() {
        this.navigationEvent.setValue(new Event<Integer>(118));
        this.showSafeState();
        this.repository.setLastThreat(null);
    }

    /**
     * Records the view holder, decides whether the card has data and emits cardClickEvent. The
     * secured-traffic card emits only once its totals settle; every other card emits at once.
     */
    public final void bindCard(final CardItem item, final RecyclerView.ViewHolder holder) {
        Intrinsics.checkNotNullParameter(item, "item");
        Intrinsics.checkNotNullParameter(holder, "holder");
        item.holder = holder;
        final int n = item.title;
        if (n == R.string.profiler) {
            item.haveData = this.repository.isProfilerCompleted();
        }
        else if (n == R.string.secured_traffic) {
            final LiveData<Resource<List<Totals>>> live = this.yonlyRepository.getTotals(false);
            this.totalsLiveData = live;
            this.browsingObserver = new Observer<Resource<List<Totals>>>() {
                @Override
                public void onChanged(final Resource<List<Totals>> resource) {
                    // Loading states and a null resource are ignored. The first SUCCESS or ERROR
                    // detaches the observer, so the event fires once per bind.
                    if (((resource != null) ? resource.status : null) == Status.SUCCESS || ((resource != null) ? resource.status : null) == Status.ERROR) {
                        live.removeObserver(this);

                        final Object data = resource.data;
                        if (data == null) {
                            item.haveData = false;
                        }
                        else {
                            // A non-null list without a browsing total above zero leaves haveData
                            // as it was.
                            for (final Totals totals : (Iterable<Totals>) data) {
                                if (Intrinsics.areEqual(totals.name, "browsing") && totals.count.total > 0) {
                                    item.haveData = true;
                                }
                            }
                        }
                        DashboardViewModel.this.cardClickEvent.setValue(new Event<CardItem>(item));

                    }
                }
            };
            if (live != null) {
                final Observer<Resource<List<Totals>>> browsingObserver = this.browsingObserver;
                live.observeForever(browsingObserver);
                return;
            }
            else {
                Intrinsics.throwUninitializedPropertyAccessException("totalsLD");
                throw null;
            }
        }
        else {
            final boolean highlighted;
            // Other cards count as having data if they already did, or if their count is non-null
            // and not "0". For example, "0" gives false and "12" gives true.
            if (!item.haveData) {
                final String value = item.count;
                highlighted = value != null && !Intrinsics.areEqual(value, "0");
            }
            else {
                highlighted = true;
            }
            item.haveData = highlighted;
        }
        this.cardClickEvent.setValue(new Event<CardItem>(item));
    }

    public final void postNavigation(final int destination) {
        // Uses setValue, so it has to be called on the main thread.
        this.navigationEvent.setValue(new Event<Integer>(destination));
    }

    /**
     * The restart choices MainFragment relays (250 / 251 pause, 252 off, 253 / 254 none): the
     * header shows the pause countdown or the off state (applyVpnStatus); they are no navigation.
     */
    public final void postEvent(final int destination) {
        applyVpnStatus(destination);
    }

    /** The cards grouped from the totals (TotalsCategorizer): updateCards(this, cards). */
    public final void updateCards(final Map<CardFactory.CardType, CardItem> cards) {
        updateCards(this, cards);
    }

    /** The profiler card (ProfilerCategoryUpdater): setProfilerCard(this, item). */
    public final void setProfilerCard(final CardItem item) {
        setProfilerCard(this, item);
    }

    /**
     * Used by showTimer, showSafeState and the off branch of applyVpnStatus; subtextVisibility
     * changes only while blocking is disabled.
     */
    public final void resetTimerVisibility() {
        this.secondaryVisibility.setValue(0);
        if (!this.repository.isBlockingEnabled()) {
            this.subtextVisibility.setValue(8);
        }
    }

    /**
     * Removing the old categories source first keeps a single one attached.
     * MediatorLiveData.addSource throws when the same LiveData is added again with another
     * observer, and each call here creates a new TotalsObserver.
     */
    public final void observeTotals(final boolean shouldFetch) {
        if (this.domainsCategoriesLiveData != null) {
            final MediatorLiveData<List<CardItem>> cardsLiveData = this.cardsLiveData;
            final LiveData<Resource<List<Statistics>>> domainsCategoriesLiveData = this.domainsCategoriesLiveData;
            if (domainsCategoriesLiveData == null) {
                Intrinsics.throwUninitializedPropertyAccessException("mDomainsCategories");
                throw null;
            }
            cardsLiveData.removeSource(domainsCategoriesLiveData);
        }
        this.domainsCategoriesLiveData = (LiveData<Resource<List<Statistics>>>) this.yonlyRepository.getDomainCategories(shouldFetch);
        final MediatorLiveData<List<CardItem>> cardsLiveData2 = this.cardsLiveData;
        final LiveData<Resource<List<Statistics>>> domainsCategoriesLiveData2 = this.domainsCategoriesLiveData;
        if (domainsCategoriesLiveData2 != null) {
            cardsLiveData2.addSource(domainsCategoriesLiveData2, new TotalsObserver<>(this));
        }
        else {
            Intrinsics.throwUninitializedPropertyAccessException("mDomainsCategories");
            throw null;
        }
    }

    /**
     * Callers pass minutes > 1. True selects dashboard_top_second_break; false selects its _one
     * form, used for example with 1 minute.
     */
    public final void setSecondTextBreak(final boolean isMinutes) {
        if (isMinutes) {
            this.secondTextResId.setValue(R.string.dashboard_top_second_break);
        }
        else {
            this.secondTextResId.setValue(R.string.dashboard_top_second_break_one);
        }
    }

    /**
     * Shows a pause of the given length, resuming from getPauseStartTime when a start is stored.
     */
    public final void showTimer(final int minutes) {
        long delay;
        this.firstTextResId.setValue(R.string.dashboard_top_first_text_break);
        this.setSecondTextBreak(minutes > 1);
        this.iconVisibilityValue.setValue(8);
        final long timer = this.repository.getPauseStartTime();
        // timerText is attached only for the length of this method. While criticalCountLive is
        // active it takes the seeded minutes without navigation, and the pause countdown attached
        // below takes over afterwards.
        this.criticalCountLive.removeSource(this.timerText);
        this.criticalCountLive.addSource(this.timerText, new DashboardTimerObserver<Integer>(0, this));
        if (timer != 0L) {
            // timerLeft is the time elapsed since the stored start. Example: minutes 60 and 630000
            // ms elapsed give delay 3600 − 630 = 2970 seconds and a display of 60 − 10 = 50
            // minutes, never below 1.
            final long timerLeft = System.currentTimeMillis() - timer;
            if (timerLeft > 0L) {
                delay = minutes * 60 - timerLeft / 1000L;
                final MutableLiveData<Integer> timerText = this.timerText;
                int n = minutes - (int) TimeUnit.MILLISECONDS.toMinutes(timerLeft);
                n = ((n < 1) ? 1 : n);
                timerText.setValue(n);
            }
            else {
                // A stored start in the future counts as a fresh pause of the full length.
                this.timerText.setValue(((minutes < 1) ? 1 : minutes));
                delay = minutes * 60L;
            }
        }
        else {
            delay = minutes * 60L;
            this.timerText.setValue(((minutes < 1) ? 1 : minutes));
        }
        this.repository.startPauseTimer(delay * 1000L);
        // Removed before being added again, since addSource with a new observer for an attached
        // source throws. Kind 1 then updates the counter and posts event 116 for each value.
        this.criticalCountLive.removeSource(this.repository.getPauseRemaining());
        this.criticalCountLive.addSource(this.repository.getPauseRemaining(), new DashboardTimerObserver<Integer>(1, this));
        this.resetTimerVisibility();
        this.criticalCountLive.removeSource(this.timerText);
    }

    /**
     * With blocking on, only a positive threat count changes the second text. With blocking off, 1
     * threat gives the singular text, 2 or more the plural, and 0 leaves it unchanged.
     */
    public final void showCriticalState() {
        if (this.repository.isBlockingEnabled()) {
            if (this.repository.getThreatCount() > 0) {
                this.secondTextResId.setValue(R.string.dashboard_top_second_text_you_have_been_protected);
            }
        }
        else {
            final int criticalFound = this.repository.getThreatCount();
            if (criticalFound == 1) {
                this.secondTextResId.setValue(R.string.dashboard_top_second_text_one_critical);
            }
            else if (criticalFound >= 2) {
                this.secondTextResId.setValue(R.string.dashboard_top_second_text_many_critical);
            }
        }
        this.firstTextResId.setValue(R.string.dashboard_top_first_text_safe_critical);
        this.iconVisibilityValue.setValue(8);
        // Both counter sources are detached before criticalCount is attached, so the pause
        // countdown stops feeding the header.
        this.criticalCountLive.removeSource(this.criticalCount);
        this.criticalCountLive.removeSource(this.repository.getPauseRemaining());
        // criticalCount is removed again at the end of this method, so this observer only relays a
        // value delivered while attached, such as the current one when criticalCountLive is
        // active.
        this.criticalCountLive.addSource(this.criticalCount, new Observer<Integer>() {
            @Override
            public void onChanged(final Integer it) {
                DashboardViewModel.this.criticalCountLive.setValue(it);
                DashboardViewModel.this.postNavigation(116);
            }
        });

        final String blockReason = this.repository.getLastThreatType();
        // Matching is case-insensitive against five reason names, and "CRYPTO MINING", for
        // example, maps to R.string.miner. A null reason keeps the last blockReasonResId, and any
        // other text throws IllegalArgumentException.
        final String lowerCase = (blockReason != null) ? blockReason.toLowerCase(Locale.ENGLISH) : null;

        if (lowerCase != null) {
            final MutableLiveData<Integer> blockReasonResId = this.blockReasonResId;
            final Locale locale = Locale.ENGLISH;
            final int resource;
            if (Intrinsics.areEqual(lowerCase, "Malware".toLowerCase(locale))) {
                resource = R.string.malware;
            }
            else if (Intrinsics.areEqual(lowerCase, "PUA".toLowerCase(locale))) {
                resource = R.string.pua;
            }
            else if (Intrinsics.areEqual(lowerCase, "Crypto Mining".toLowerCase(locale))) {
                resource = R.string.miner;
            }
            else if (Intrinsics.areEqual(lowerCase, "Phishing".toLowerCase(locale))) {
                resource = R.string.phishing;
            }
            else if (Intrinsics.areEqual(lowerCase, "Fraud".toLowerCase(locale))) {
                resource = R.string.fraud;
            }
            else {
                throw new IllegalArgumentException("Unexpected block reason");
            }
            blockReasonResId.setValue(resource);
        }
        this.secondaryVisibility.setValue(8);
        this.subtextVisibility.setValue(0);
        this.criticalCountLive.removeSource(this.criticalCount);
    }

    /**
     * Both branches leave subtextVisibility at 8; the non-blocking branch also resets
     * secondaryVisibility to 0.
     */
    public final void showSafeState() {
        this.firstTextResId.setValue(R.string.dashboard_top_first_text_safe_critical);
        this.secondTextResId.setValue(R.string.dashboard_top_second_text_safe);
        this.iconVisibilityValue.setValue(0);
        this.iconResId.setValue(R.drawable.emoji_winking_face);
        if (this.repository.isBlockingEnabled()) {
            this.subtextVisibility.setValue(8);
        }
        else {
            this.resetTimerVisibility();
        }
    }

    /**
     * updateThreat(null, false) runs before the threat data is read. The critical header needs a
     * non-empty last threat type, a threat count above zero and hasActiveThreats, which reads
     * vpnState's current value rather than newVpnState. Any other outcome falls back to the safe
     * header.
     */
    public final void onVpnStateChanged(final boolean newVpnState) {
        if (newVpnState) {
            this.repository.updateThreat(null, false);
            final CharSequence blockReason = this.repository.getLastThreatType();
            if (blockReason == null || blockReason.length() == 0 || this.repository.getThreatCount() == 0) {
                this.showSafeState();
            }
            else if (this.hasActiveThreats()) {
                this.showCriticalState();
            }
            else {
                this.showSafeState();
            }
        }
        else {
            this.applyVpnStatus(this.repository.getVpnStatus());
        }
    }

    /**
     * 251 starts a 60-minute pause timer, 250 a 5-minute one, and 252 shows the off header; any
     * other code leaves the header as it is.
     */
    public final void applyVpnStatus(final int statusCode) {
        if (statusCode != 251) {
            if (statusCode != 252) {
                if (statusCode != 250) {
                    return;
                }
                this.showTimer((int) 5L);
            }
            else {
                this.firstTextResId.setValue(R.string.dashboard_top_first_text_off);
                this.secondTextResId.setValue(R.string.dashboard_top_second_text_off);
                this.iconVisibilityValue.setValue(0);
                this.iconResId.setValue(R.drawable.emoji_face_screaming);
                this.resetTimerVisibility();
            }
        }
        else {
            this.showTimer((int) 60L);
        }
    }
}
