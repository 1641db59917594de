package app.analytics2;

import android.content.Context;

import com.lantavia.karma.work.SyncWorker;

import app.events.storage.EventDao;
import app.events.storage.EventRecord;
import app.events.storage.EventStore;

import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Objects;

import n.d0.m_2;
import n.d0.n_2;
import n.d0.u;

import p.k;
import p.p.a.l_2;
import p.p.b.i;
import p.p.b.j;

/**
 * Persists one event and schedules a network-bound one-shot sync that runs after the configured
 * delay.
 */
public final class EnqueueSyncAction extends j implements l_2<EventSender, k> {
    public final String eventName;
    public final Map<String, ?> params;

    @Override
    public Object c(Object obj) {
        EventSender sender = (EventSender) obj;
        i.f(sender, "$receiver");
        String eventName = this.eventName;
        Map params = this.params;
        i.f(eventName, "eventName");
        EventStore eventStore = sender.dao;
        // A null params map stores a record with null data.
        String data = null;
        if (params != null) {
            e.g.d.e_2 builder = new e.g.d.e_2();
            builder.g = true;
            String json = builder.a().h(params);
            if (json != null) {
                data = json;
            }
        }

        s.b.a.e_2.a companion = s.b.a.e_2.a;
        EventDao eventDao = (EventDao) eventStore;
        EventRecord eventRecord = new EventRecord(eventName, System.currentTimeMillis(), data);
        eventDao.insertEvent(eventRecord);
        Context context = sender.context;
        i.f(context, "context");

        // the sync work only runs with a network connection
        n.d0.c.a constraintsBuilder = new n.d0.c.a();
        constraintsBuilder.a = m_2.CONNECTED;
        n.d0.c build = new n.d0.c(constraintsBuilder);

        i.b(build, "Constraints.Builder()\n  \u2026NNECTED)\n        .build()");

        u.a requestBuilder = new n_2.a(SyncWorker.class);
        requestBuilder.c.j = build;

        // The delay is read from the RemoteConfig statics; if the config was never loaded, it is
        // -1 minutes.
        Objects.requireNonNull(RemoteConfig.Companion);
        u build2 = ((n_2.a) requestBuilder
                .e(RemoteConfig.syncInterval, RemoteConfig.syncUnit))
                .a();

        i.b(build2, "OneTimeWorkRequestBuilde\u2026imeUnit)\n        .build()");

        n_2 request = (n_2) build2;


        n.d0.x.l_2 workManager = n.d0.x.l_2.c(context);
        // KEEP leaves an already queued sync job in place, so repeated events do not push the
        // delay back.
        n.d0.g existingWorkPolicy = n.d0.g.KEEP;
        Objects.requireNonNull(workManager);
        List list = Collections.singletonList(request);
        new n.d0.x.g(workManager, "sync", existingWorkPolicy, list, null).a();
        return k.a;
    }

    public EnqueueSyncAction(String str, Map<String, ?> map) {
        super(1);
        this.eventName = str;
        this.params = map;
    }
}
