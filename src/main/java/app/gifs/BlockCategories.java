/*
 * Source-retention annotation type that carries two fixed lists of category names, threat and
 * tracker, reached through the Categories singleton; listOf returns read-only lists.
 */
package app.gifs;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.List;

import kotlin.collections.CollectionsKt;

@Retention(RetentionPolicy.SOURCE)
public @interface BlockCategories {
    Categories categories = Categories.instance;

    final class Categories {
        public static final Categories instance = new Categories();
        public static final List<String> threatCategories = CollectionsKt.listOf(new String[]{"fraud", "malware", "phishing", "pua", "miner"});
        public static final List<String> trackerCategories = CollectionsKt.listOf(new String[]{"trackers", "adsnetwork"});

    }
}
