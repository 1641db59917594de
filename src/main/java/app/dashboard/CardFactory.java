/*
 * Turns a dashboard card type, plus for some cards connection, on/off and profile flags or a
 * category name, into the Android resource ids and placeholder text a card shows, and builds
 * CardItem objects from them. Each lookup switches on CardType and gives 0, or null for text, to
 * cards it has no case for. getDescriptionResId$default first lets a bit mask reset chosen flags
 * to their defaults. createCard and createNetworkCard feed these lookups into CardItem, the other
 * methods forward to them under other names, and cardTypeFromKey maps feature keys to card types;
 * no state is kept between calls.
 */
package app.dashboard;

import com.lantavia.yonly.R;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

public final class CardFactory {
    public static final CardFactory INSTANCE = new CardFactory();

    // Bits of mask mark the arguments that take their default value.
    public static int getDescriptionResId$default(CardFactory factory, CardType card, boolean isProfileOn, boolean isOn, Integer categoryNameRes, boolean isConnected, int mask) {
        // Mask bit 2 defaults isProfileOn, 4 isOn, 8 categoryNameRes and 16 isConnected; bit
        // 1 is never read, so card always comes from the caller.
        if ((mask & 2) != 0) {
            isProfileOn = false;
        }
        // Each flag is replaced only when its bit is set, otherwise the caller's value stands;
        // mask 30 (2+4+8+16) clears all four, so PROFILER then yields
        // dashboard_profiler_off_description and NETWORK yields
        // description_card_network_no_internet.
        isOn = (mask & 4) != 0 ? false : isOn;
        categoryNameRes = (mask & 8) != 0 ? null : categoryNameRes;
        isConnected = (mask & 16) != 0 ? false : isConnected;
        switch (card) {
            case NETWORK:
                // NETWORK needs both a connection and the on flag for description_card_network;
                // otherwise a missing connection wins, so isConnected=true with isOn=false gives
                // description_card_network_yonly_off, and isConnected=false gives no_internet
                // whatever isOn is.
                if (isConnected && isOn) {
                    return R.string.description_card_network;
                }

                return !isConnected ? R.string.description_card_network_no_internet : R.string.description_card_network_yonly_off;
            case PROFILER:
                if (!isProfileOn) {
                    return R.string.dashboard_profiler_off_description;
                }

                // A non-null categoryNameRes, the top category's name, is the description.
                return categoryNameRes != null ? categoryNameRes.intValue() : (isOn ? R.string.dashboard_profiler_gathering : R.string.dashboard_profiler_yonly_off_no_data);
            case CRITICAL:
            case TRACKERS:
                return R.string.detected;
            case SECURED_TRAFFIC:
                return R.string.secured_traffic_spent;
            default:
                return 0;
        }
    }

    /**
     * SECURED_TRAFFIC has one icon whatever the state, NETWORK and cards without a case get 0, and
     * the other four pick on or off through selectByState, whose generic result comes back boxed,
     * hence the Number cast.
     */
    public final int getIconRes(CardType card, Boolean isOn) {
        switch (card) {
            case PROFILER:
                return ((Number) selectByState(R.drawable.ic_profiler_on, R.drawable.ic_profiler_off, isOn)).intValue();
            case CRITICAL:
                return ((Number) selectByState(R.drawable.ic_critical_on, R.drawable.ic_critical_off, isOn)).intValue();
            case SECURED_TRAFFIC:
                return R.drawable.ic_secured_traffic_on;
            case TRACKERS:
                return ((Number) selectByState(R.drawable.ic_trackers_on, R.drawable.ic_trackers_off, isOn)).intValue();
            case NEWSLETTER:
                return ((Number) selectByState(R.drawable.ic_newsletter_on, R.drawable.ic_newsletter_off, isOn)).intValue();
            default:
                return 0;
        }
    }

    /**
     * The null-safe areEqual against Boolean.TRUE means only an explicit TRUE picks isOnValue;
     * FALSE and null both give isOffValue.
     */
    public final <T> T selectByState(T isOnValue, T isOffValue, Boolean isOn) {
        return !Intrinsics.areEqual(isOn, Boolean.TRUE) ? isOffValue : isOnValue;
    }

    public final int getTitleRes(CardType emptyCard) {
        switch (emptyCard) {
            case NETWORK:
                return R.string.title_card_network;
            case PROFILER:
                return R.string.profiler;
            case CRITICAL:
                return R.string.critical_threats;
            case SECURED_TRAFFIC:
                return R.string.secured_traffic;
            case TRACKERS:
                return R.string.trackers;
            default:
                return 0;
        }
    }

    /**
     * Only CRITICAL reads the period; SECURED_TRAFFIC and TRACKERS always show today, other cards
     * get 0, and a null period for CRITICAL throws NullPointerException from the inner switch.
     */
    public final int getPeriodLabelRes(CardType emptyCard, Period emptyPeriod) {
        switch (emptyCard) {
            case CRITICAL:
                switch (emptyPeriod) {
                    case TODAY:
                        return R.string.today;
                    case PAST_WEEK:
                        return R.string.label_7_days;
                    case LIFETIME:
                        return R.string.label_all_time;
                    default:
                        throw new NoWhenBranchMatchedException();
                }
            case SECURED_TRAFFIC:
            case TRACKERS:
                return R.string.today;
            default:
                return 0;
        }
    }

    /**
     * PROFILER and every other card without a case get null, so callers must accept a null value
     * text.
     */
    public final String getPlaceholderText(CardType emptyCard) {
        switch (emptyCard) {
            case NETWORK:
            case CRITICAL:
            case TRACKERS:
                return "0";
            case SECURED_TRAFFIC:
                return "00 : 00 : 00";
            default:
                return null;
        }
    }

    public final int getBackgroundColorRes(CardType card) {
        switch (card) {
            case PROFILER:
                return R.color.background_profiler_card;
            case CRITICAL:
                return R.color.background_critical_threats_card;
            case SECURED_TRAFFIC:
                return R.color.background_secured_traffic_card;
            case TRACKERS:
                return R.color.background_trackers_card;
            case NEWSLETTER:
                return R.color.background_newsletter_card;
            case TENOR:
                return R.color.background_tenor_card;
            case NETWORK:
                return R.color.background_network_card;
            default:
                return 0;
        }
    }

    /**
     * Seven keys map onto two cards: adsnetwork and trackers to TRACKERS, the other five to
     * CRITICAL. Matching is exact and case-sensitive, an unknown key returns null, and a null key
     * throws NullPointerException from the string switch.
     */
    public final CardType cardTypeFromKey(String feature) {
        switch (feature) {
            case "adsnetwork":
                return CardType.TRACKERS;
            case "trackers":
                return CardType.TRACKERS;
            case "phishing":
                return CardType.CRITICAL;
            case "pua":
                return CardType.CRITICAL;
            case "fraud":
                return CardType.CRITICAL;
            case "miner":
                return CardType.CRITICAL;
            case "malware":
                return CardType.CRITICAL;
            default:
                return null;
        }
    }

    /**
     * Mask 8 leaves categoryNameRes at null. SECURED_TRAFFIC starts at 0 and all other cards
     * start at Integer.MIN_VALUE.
     */
    public final CardItem createCard(CardType emptyCard, Boolean nLEnabled, boolean shouldFetch, boolean isConnected) {
        Intrinsics.checkNotNullParameter(emptyCard, "emptyCard");
        // The period is fixed at LIFETIME, shouldFetch becomes the profile flag, and a null
        // nLEnabled counts as off for both description and icon. Example: createCard(NETWORK,
        // TRUE, false, false) gets title_card_network, label 0, value "0",
        // description_card_network_no_internet, icon 0 and background_network_card.
        return new CardItem(this.getTitleRes(emptyCard), this.getPeriodLabelRes(emptyCard, Period.LIFETIME), this.getPlaceholderText(emptyCard), getDescriptionResId$default(this, emptyCard, shouldFetch, nLEnabled != null ? nLEnabled.booleanValue() : false, null, isConnected, 8), this.getIconRes(emptyCard, nLEnabled), this.getBackgroundColorRes(emptyCard), emptyCard != CardType.SECURED_TRAFFIC ? Integer.MIN_VALUE : 0, false, null, 384);
    }

    public final CardItem createNetworkCard(boolean networkAvailable, boolean vpnActive, String networkName, Integer categoryNameRes) {
        CardType card = CardType.PROFILER;
        // It builds a PROFILER card: networkName is the value text only when vpnActive and the
        // name is non-null, vpnActive is the profile flag, networkAvailable the on flag for
        // description and icon, and mask 16 clears isConnected, which PROFILER does not read.
        // Example: vpnActive true, networkAvailable false, categoryNameRes null gives
        // dashboard_profiler_yonly_off_no_data and the off icon.
        return new CardItem(this.getTitleRes(card), this.getPeriodLabelRes(card, Period.LIFETIME), networkName != null && vpnActive ? networkName : null, getDescriptionResId$default(this, card, vpnActive, networkAvailable, categoryNameRes, false, 16), this.getIconRes(card, networkAvailable), this.getBackgroundColorRes(card), 0, false, null, 448);
    }

    // The names DashboardViewModel and DashboardStateObserver call. The CardItem constructor takes
    // title, label, value text, description, icon, background: they hand on to the methods for
    // those, whatever the callers' names say.

    public final int getTitle(CardType card) {
        return getTitleRes(card);
    }

    public final int getPeriodLabel(CardType card, Period period) {
        return getPeriodLabelRes(card, period);
    }

    /** The default form of getDescriptionResId: getDescriptionResId$default. */
    public static int getDefaultDescription(CardFactory factory, CardType card, boolean isProfileOn, boolean isOn, Integer categoryNameRes, boolean isConnected, int mask) {
        return getDescriptionResId$default(factory, card, isProfileOn, isOn, categoryNameRes, isConnected, mask);
    }

    /** The on or off icon for the VPN state (the icon argument of a card): getIconRes. */
    public final int getStatusColor(CardType card, Boolean isOn) {
        return getIconRes(card, isOn);
    }

    /** The card's background colour (the sixth CardItem argument): getBackgroundColorRes. */
    public final int getIcon(CardType card) {
        return getBackgroundColorRes(card);
    }

    /** The value text a card shows without data: getPlaceholderText. */
    public final String getDefaultValue(CardType card) {
        return getPlaceholderText(card);
    }

    /** The description with every flag at its default (TotalsCategorizer). */
    public final int getDescriptionResId(CardType card) {
        // Mask 30 overrides the four values passed here, so the result depends on the card alone:
        // CRITICAL gives detected, PROFILER dashboard_profiler_off_description.
        return getDescriptionResId$default(this, card, false, false, null, false, 30);
    }

    // MainFragment's names (it calls them on the class): the six CardItem arguments title, label,
    // value text, description, icon for the VPN state and background, in that order.

    public static int titleFor(CardType card) {
        return INSTANCE.getTitleRes(card);
    }

    public static int labelFor(CardType card, Period period) {
        return INSTANCE.getPeriodLabelRes(card, period);
    }

    /** The value text: getPlaceholderText. */
    public static String descriptionFor(CardType card) {
        return INSTANCE.getPlaceholderText(card);
    }

    /** The description: getDescriptionResId(card). */
    public static int iconFor(CardType card) {
        // Because every flag is at its default, a NETWORK card here always gets the no-internet
        // description.
        return INSTANCE.getDescriptionResId(card);
    }

    /** The icon for the VPN state: getIconRes. */
    public static int progressFor(CardType card, Boolean isOn) {
        return INSTANCE.getIconRes(card, isOn);
    }

    public static int backgroundFor(CardType card) {
        return INSTANCE.getBackgroundColorRes(card);
    }

    /**
     * GIF_AREA, TODAY_SUMMARY, ANOMALIES_SUMMARY and PRIVACY have no case in any lookup, so every
     * resource method returns 0 for them and getPlaceholderText returns null.
     */
    public enum CardType {
        GIF_AREA,
        NETWORK,
        PROFILER,
        CRITICAL,
        SECURED_TRAFFIC,
        TRACKERS,
        NEWSLETTER,
        TENOR,
        TODAY_SUMMARY,
        ANOMALIES_SUMMARY,
        PRIVACY
    }

    public enum Period {
        TODAY,
        PAST_WEEK,
        LIFETIME
    }
}
