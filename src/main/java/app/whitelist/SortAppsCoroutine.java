/*
 * Re-sorts the whitelist rows in place and returns the same list. The rows are ordered by label or
 * by install date, and auto-whitelisted apps are grouped after the others. create and invoke each
 * build a fresh copy bound to the given continuation. invoke runs invokeSuspend directly, which
 * finishes without suspending.
 */
package app.whitelist;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.comparisons.ComparisonsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lantavia.yonly.settings.whitelist.WhitelistAppsViewModel$sortApps$2", f = "WhitelistAppsViewModel.kt", l = {}, m = "invokeSuspend")
public final class SortAppsCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<AppInfo>>, Object> {
    public final List items;
    public final boolean ascending;
    public final boolean whitelistFirst;

    public SortAppsCoroutine(List list, boolean ascending, boolean whitelistFirst, Continuation completion) {
        super(2, completion);
        this.items = list;
        this.ascending = ascending;
        this.whitelistFirst = whitelistFirst;
    }

    @Override
    public final Continuation<Unit> create(Object value, Continuation<?> completion) {
        return (Continuation<Unit>) (Continuation) new SortAppsCoroutine(this.items, this.ascending, this.whitelistFirst, completion);
    }

    @Override
    public final Object invoke(CoroutineScope scope, Continuation<? super List<AppInfo>> continuation) {
        Continuation completion = (Continuation) continuation;
        return new SortAppsCoroutine(this.items, this.ascending, this.whitelistFirst, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        ResultKt.throwOnFailure(result);
        // The two header rows are taken out while sorting and put back at their group boundaries
        AppInfo headerAutoWhitelist = (AppInfo) this.items.remove(0);
        List remaining = this.items;
        int autoWhitelistedCount;
        if (remaining instanceof Collection && remaining.isEmpty()) {
            autoWhitelistedCount = 0;
        } else {
            Iterator iterator = remaining.iterator();
            autoWhitelistedCount = 0;
            while (iterator.hasNext()) {
                // This counts auto-whitelisted rows after the first header is removed, with a
                // guard against int overflow.
                if (((AppInfo) iterator.next()).isAutoWhitelisted && ++autoWhitelistedCount < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        // Example: [H0, a, b, H1, x, y] with x and y auto-whitelisted becomes [a, b, H1, x, y],
        // gives a count of 2, and removes index 5-2-1 = 2, which is H1.
        AppInfo headerNotAutoWhitelist = (AppInfo) this.items.remove(this.items.size() - autoWhitelistedCount - 1);
        if (this.ascending) {
            if (this.whitelistFirst) {
                // With ascending and whitelistFirst both set, rows use AppInfo's natural order:
                // label ignoring case, then package name.
                CollectionsKt.sort(this.items);
            } else {
                CollectionsKt.sortWith(this.items, ComparisonsKt.reverseOrder());
            }
        } else if (this.whitelistFirst) {
            if (this.items.size() > 1) {
                // Not ascending with whitelistFirst orders by install date, oldest first; without
                // whitelistFirst it orders newest first.
                CollectionsKt.sortWith(this.items, new AppInfoComparator<>(0));
            }
        } else if (this.items.size() > 1) {
            CollectionsKt.sortWith(this.items, new AppInfoComparator<>(2));
        }
        if (this.items.size() > 1) {
            // sortWith is stable, so this split into not-auto-whitelisted and auto-whitelisted
            // groups keeps each group's order from the earlier sort.
            CollectionsKt.sortWith(this.items, new AppInfoComparator<>(1));
        }
        // The second header goes back just before the auto-whitelisted block. In the example, [a,
        // b, x, y] gets H1 at index 4-2 = 2.
        this.items.add(this.items.size() - autoWhitelistedCount, headerNotAutoWhitelist);
        this.items.add(0, headerAutoWhitelist);
        return this.items;
    }
}
