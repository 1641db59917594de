package app.gifs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

/**
 * Kept only in source, so the annotation is absent from the built classes while the nested
 * category lists stay reachable.
 */
@Retention(RetentionPolicy.SOURCE)
public @interface BlockCategories {
    Categories categories = Categories.instance;

    final class Categories {
        public static final Categories instance = new Categories();
        /**
         * These strings are matched as category names, so their spelling has to match the incoming
         * values exactly.
         */
        public static final List<String> threatCategories = p.l.e_2.j(new String[]{"fraud", "malware", "phishing", "pua", "miner"});
        public static final List<String> trackerCategories = p.l.e_2.j(new String[]{"trackers", "adsnetwork"});

    }
}
