package com.lantavia.karma.work;

import android.content.Context;
import android.database.Cursor;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import app.analytics2.EventSender;
import app.analytics2.RetryEventsAction;
import app.karma.request.EventMap;
import app.events.storage.EventDao;
import app.events.storage.EventRecord;

import java.util.ArrayList;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

import s.b.a.e_2;

/**
 * Uploads every stored event up to now through the shared EventSender, always reporting success
 * once sending has been started.
 */
public final class SyncWorker extends Worker {
    public SyncWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        Intrinsics.f(context, "appContext");
        Intrinsics.f(workerParameters, "workerParams");
    }

    @Override
    public ListenableWorker.a g() {
        EventSender eventSender = EventSender.instance;
        if (eventSender != null) {
            e_2.a companion = e_2.a;
            // Events with event_time later than this instant are left for a later run.
            long now = System.currentTimeMillis();
            EventDao eventDao = (EventDao) eventSender.dao;
            // Load every stored event recorded up to now.
            n.w.i query = n.w.i.c("Select * from Events where event_time <= ?", 1);
            query.d(1, now);
            // Called before querying the Events table.
            eventDao.database.b();
            Cursor cursor = n.w.o.b.b(eventDao.database, query, false, null);
            ArrayList<EventRecord> records;
            try {
                int idIndex = n.v.a.g(cursor, "id");
                int nameIndex = n.v.a.g(cursor, "event_name");
                int timeIndex = n.v.a.g(cursor, "event_time");
                int extraIndex = n.v.a.g(cursor, "extra_data");
                records = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String eventName = cursor.getString(nameIndex);
                    long eventTime = cursor.getLong(timeIndex);
                    String extraData = cursor.getString(extraIndex);
                    EventRecord record = new EventRecord(eventName, eventTime, extraData);
                    record.id = cursor.getInt(idIndex);
                    records.add(record);
                }
            } finally {
                cursor.close();
                query.g();
            }
            // Initial capacity comes from the record count, with 10 used as the default size when
            // the count is unknown.
            ArrayList<EventMap> arrayList = new ArrayList<>(e.g.a.e.a.w(records, 10));
            for (EventRecord eventRecord : records) {
                String eventName = eventRecord.eventName;
                long eventTime = eventRecord.eventTime;
                String extraData = eventRecord.extraData;
                e.g.d.e_2 gsonBuilder = new e.g.d.e_2();
                // Flag set before building the parser; null extra_data yields a null map for that
                // event.
                gsonBuilder.g = true;
                Map extra = gsonBuilder.a().c(extraData, Map.class);
                arrayList.add(new EventMap(eventName, eventTime, extra));
            }
            // The same list is handed to the retry action so a failed send can be retried with
            // identical events.
            eventSender.sendEvents(arrayList, new RetryEventsAction(eventSender, arrayList));
            ListenableWorker.a.c result = new ListenableWorker.a.c();
            Intrinsics.b(result, "Result.success()");
            return result;
        }
        // With no EventSender the worker throws instead of returning a result.
        Intrinsics.j();
        throw null;
    }
}
