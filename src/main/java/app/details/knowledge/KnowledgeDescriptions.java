/*
 * Supplies the fixed knowledge content of a details screen: for each card type, a list of
 * KnowledgeInformation built from title, description and icon resources. Descriptions sit in lists
 * indexed by the ordinals of the three enums below, so each list's order must match its enum's
 * constant order. getLongestDescription builds the same list and measures the localized strings to
 * pick the one used to size every card.
 */
package app.details.knowledge;

import android.content.Context;

import com.lantavia.yonly.R;

import app.dashboard.CardFactory;

import java.util.ArrayList;
import java.util.List;
import kotlin.collections.CollectionsKt;

public final class KnowledgeDescriptions {
    public static final KnowledgeDescriptions instance = new KnowledgeDescriptions();
    /**
     * The order follows ThreatType, from index 0 MALWARE to index 4 PUA. Reordering either side
     * pairs titles with the wrong text.
     */
    public static final List<Integer> threatDescriptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.what_are_malware_desc), Integer.valueOf(R.string.what_are_mining_desc), Integer.valueOf(R.string.what_are_fraud_desc), Integer.valueOf(R.string.what_are_phishing_desc), Integer.valueOf(R.string.what_are_pua_desc)});
    /**
     * Indexed by TrackerType ordinal: 0 trackers, 1 targeted ads.
     */
    public static final List<Integer> trackerDescriptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.what_are_trackers_desc), Integer.valueOf(R.string.what_are_targeted_ads_desc)});
    /**
     * Indexed by QueryType ordinal: 0 queries, 1 latency.
     */
    public static final List<Integer> queryDescriptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.what_are_queries_desc), Integer.valueOf(R.string.what_is_latency_desc)});

    /**
     * The knowledge cards of a details screen: one per threat kind for critical threats, trackers
     * and targeted ads for trackers, queries and latency for the network. The other screens have
     * none.
     */
    public static List<KnowledgeInformation> getItems(CardFactory.CardType type) {
        List<KnowledgeInformation> items = new ArrayList<>();
        // Other card types fall to default and give an empty list. A new list is built on every
        // call, so callers may change it.
        switch (type) {
            case CRITICAL:
                items.add(new KnowledgeInformation(R.string.malware, threatDescriptions.get(ThreatType.MALWARE.ordinal()), R.drawable.ic_bug));
                items.add(new KnowledgeInformation(R.string.miner, threatDescriptions.get(ThreatType.CRYPTO.ordinal()), R.drawable.ic_cryptocoin));
                items.add(new KnowledgeInformation(R.string.fraud, threatDescriptions.get(ThreatType.FRAUD.ordinal()), R.drawable.ic_mask));
                items.add(new KnowledgeInformation(R.string.phishing, threatDescriptions.get(ThreatType.PHISHING.ordinal()), R.drawable.ic_phishing_shield));
                items.add(new KnowledgeInformation(R.string.pua, threatDescriptions.get(ThreatType.PUA.ordinal()), R.drawable.ic_unlocked));
                break;
            case TRACKERS:
                items.add(new KnowledgeInformation(R.string.trackers, trackerDescriptions.get(TrackerType.TRACKERS.ordinal()), R.drawable.ic_trackers_on));
                items.add(new KnowledgeInformation(R.string.ads, trackerDescriptions.get(TrackerType.TARGETEDADS.ordinal()), R.drawable.ic_trackers_on));
                break;
            case NETWORK:
                items.add(new KnowledgeInformation(R.string.network_queries_title, queryDescriptions.get(QueryType.QUERIES.ordinal()), R.drawable.ic_globe));
                items.add(new KnowledgeInformation(R.string.network_latency_title, queryDescriptions.get(QueryType.LATENCY.ordinal()), R.drawable.ic_globe));
                break;
            default:
                break;
        }
        return items;
    }

    /**
     * The description of the screen's cards with the longest text in the current language, or 0
     * when the screen has no cards. Every card is laid out with it so that all cards get the same
     * height.
     */
    public static int getLongestDescription(Context context, CardFactory.CardType type) {
        int longest = 0;
        int longestLength = -1;
        for (KnowledgeInformation item : getItems(type)) {
            // Counts characters of the string in the context's current locale, not its rendered
            // width.
            int length = context.getString(item.descriptionRes).length();
            // The strict comparison keeps the first of equal lengths: lengths 120, 200 and 200
            // return the second card's id. Starting longestLength at -1 makes sure the first card
            // is always taken.
            if (length > longestLength) {
                longest = item.descriptionRes;
                longestLength = length;
            }
        }
        return longest;
    }

    public enum QueryType {
        QUERIES,
        LATENCY
    }

    public enum ThreatType {
        MALWARE,
        CRYPTO,
        FRAUD,
        PHISHING,
        PUA
    }

    public enum TrackerType {
        TRACKERS,
        TARGETEDADS
    }
}
