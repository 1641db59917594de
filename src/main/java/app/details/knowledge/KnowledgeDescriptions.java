package app.details.knowledge;

import com.lantavia.yonly.R;

import java.util.List;
import kotlin.collections.CollectionsKt;

public final class KnowledgeDescriptions {
    public static final KnowledgeDescriptions instance = new KnowledgeDescriptions();
    /**
     * Order follows ThreatType declaration order, so index by ordinal; reordering either list
     * breaks the pairing.
     */
    public static final List<Integer> threatDescriptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.what_are_malware_desc), Integer.valueOf(R.string.what_are_mining_desc), Integer.valueOf(R.string.what_are_fraud_desc), Integer.valueOf(R.string.what_are_phishing_desc), Integer.valueOf(R.string.what_are_pua_desc)});
    /**
     * Order matches TrackerType: trackers first, then targeted ads.
     */
    public static final List<Integer> trackerDescriptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.what_are_trackers_desc), Integer.valueOf(R.string.what_are_targeted_ads_desc)});
    /**
     * Order matches QueryType: queries first, then latency.
     */
    public static final List<Integer> queryDescriptions = CollectionsKt.listOf(new Integer[]{Integer.valueOf(R.string.what_are_queries_desc), Integer.valueOf(R.string.what_is_latency_desc)});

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
