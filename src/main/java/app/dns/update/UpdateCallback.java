/*
 * Observer with two modes chosen by kind: INITIAL (0) receives benchmark results and UPDATE (1)
 * receives the holder's host lists. Both ignore a null or empty list and pass a non-empty one to
 * updateServers. UPDATE first logs the first host and schedules a benchmark of the whole list.
 */
package app.dns.update;

import androidx.lifecycle.Observer;

import cloud.Log2;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class UpdateCallback<T> implements Observer<T> {
    public final int kind;
    public static final UpdateCallback INITIAL = new UpdateCallback(0);
    public static final UpdateCallback UPDATE = new UpdateCallback(1);

    public UpdateCallback(int i) {
        this.kind = i;
    }

    @Override
    public final void onChanged(T t) {
        int i = this.kind;
        if (i != 0) {
            if (i != 1) {
                throw null;
            }
            List list = (List) t;
            if (list != null && !list.isEmpty()) {
                String format = String.format(Locale.ENGLISH, "DNST DNS domain update %s", Arrays.copyOf(new Object[]{list.get(0)}, 1));
                Intrinsics.checkNotNullExpressionValue(format, "java.lang.String.format(locale, format, *args)");
                Log2.info("UrlServerProvider", format);
                DnsServerUpdater updater = DnsServerUpdater.INSTANCE;
                DnsServerUpdater.fallbackSubject.scheduleBenchmark(list, true);
                // The tunnel switches to the first host at once, without waiting for the benchmark
                // results.
                DnsServerUpdater.updateServers(updater, list);
            }
            return;
        }
        List servers = (List) t;
        if (servers != null && !servers.isEmpty()) {
            DnsServerUpdater.updateServers(DnsServerUpdater.INSTANCE, servers);
        }
    }
}
