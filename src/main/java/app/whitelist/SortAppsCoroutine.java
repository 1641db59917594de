package app.whitelist;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import l.a.c0;

import p.k;
import p.p.a.p_2;

/**
 * Sorts the app list off the main thread and puts the header rows back in place.
 */
@p.n.j.a.e_2(c = "com.lantavia.yonly.settings.whitelist.WhitelistAppsViewModel$sortApps$2", f = "WhitelistAppsViewModel.kt", l = {}, m = "invokeSuspend")
public final class SortAppsCoroutine extends p.n.j.a.h implements p_2<c0, p.n.d<? super List<AppInfo>>, Object> {
    public final List items;
    public final boolean ascending;
    public final boolean whitelistFirst;

    public SortAppsCoroutine(List list, boolean ascending, boolean whitelistFirst, p.n.d completion) {
        super(2, completion);
        this.items = list;
        this.ascending = ascending;
        this.whitelistFirst = whitelistFirst;
    }

    @Override
    public final p.n.d<k> a(Object value, p.n.d<?> completion) {
        return (p.n.d<k>) (p.n.d) new SortAppsCoroutine(this.items, this.ascending, this.whitelistFirst, completion);
    }

    @Override
    public final Object d(Object scope, Object continuation) {
        p.n.d completion = (p.n.d) continuation;
        return new SortAppsCoroutine(this.items, this.ascending, this.whitelistFirst, completion).g(k.a);
    }

    @Override
    public final Object g(Object result) {
        e.g.a.e.a.Y0(result);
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
                if (((AppInfo) iterator.next()).isAutoWhitelisted && ++autoWhitelistedCount < 0) {
                    throw new ArithmeticException("Count overflow has happened.");
                }
            }
        }
        // Example: 10 items after removing the first header, 3 auto-whitelisted; the header sits
        // at 10 - 3 - 1 = 6.
        AppInfo headerNotAutoWhitelist = (AppInfo) this.items.remove(this.items.size() - autoWhitelistedCount - 1);
        if (this.ascending) {
            if (this.whitelistFirst) {
                e.g.a.e.a.O0(this.items);
            } else {
                e.g.a.e.a.P0(this.items, p.m.b.a_5);
            }
        } else if (this.whitelistFirst) {
            if (this.items.size() > 1) {
                e.g.a.e.a.P0(this.items, new AppInfoComparator<>(0));
            }
        } else if (this.items.size() > 1) {
            e.g.a.e.a.P0(this.items, new AppInfoComparator<>(2));
        }
        // Final sort groups by auto-whitelist flag; it keeps the earlier order inside each group
        // only if the sort is stable.
        if (this.items.size() > 1) {
            e.g.a.e.a.P0(this.items, new AppInfoComparator<>(1));
        }
        // Puts the header back just before the auto-whitelisted block, which the flag sort moved
        // to the end.
        this.items.add(this.items.size() - autoWhitelistedCount, headerNotAutoWhitelist);
        this.items.add(0, headerAutoWhitelist);
        return this.items;
    }
}
