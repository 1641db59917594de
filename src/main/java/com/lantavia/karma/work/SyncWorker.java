/*
 * WorkManager job that reads every Events row whose event_time is at or before the current time
 * and parses each row's extra_data JSON into a map. The resulting EventMap list goes to the shared
 * EventSender along with a RetryEventsAction built over that list. It returns success as soon as
 * sendEvents returns, and it deletes no rows.
 */
package com.lantavia.karma.work;

import android.content.Context;
import android.database.Cursor;

import androidx.work.ListenableWorker;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.room.util.DBUtil;

import app.analytics2.EventSender;
import app.analytics2.RetryEventsAction;
import app.karma.request.EventMap;
import app.events.storage.EventDao;
import app.events.storage.EventRecord;

import java.util.ArrayList;
import java.util.Map;

import com.google.gson.GsonBuilder;

import kotlin.collections.CollectionsKt;

import kotlin.jvm.internal.Intrinsics;

import org.joda.time.DateTimeUtils;

public final class SyncWorker extends Worker {
    public SyncWorker(Context context, WorkerParameters workerParameters) {
        super(context, workerParameters);
        // Both checks throw if a null context or null parameters are passed.
        Intrinsics.checkParameterIsNotNull(context, "appContext");
        Intrinsics.checkParameterIsNotNull(workerParameters, "workerParams");
    }

    @Override
    public ListenableWorker.Result doWork() {
        EventSender eventSender = EventSender.instance;
        if (eventSender != null) {
            long now = DateTimeUtils.currentTimeMillis();
            // The cast is needed to reach EventDao's database field; any other EventStore
            // implementation fails here with ClassCastException.
            EventDao eventDao = (EventDao) eventSender.dao;
            // Load every stored event recorded up to now.
            RoomSQLiteQuery query = RoomSQLiteQuery.acquire("Select * from Events where event_time <= ?", 1);
            // Binds the current time as the cutoff: with now at 5000, rows stamped 4999 or 5000
            // load, while a row stamped 5001 waits for a later run.
            query.bindLong(1, now);
            eventDao.database.assertNotSuspendingTransaction();
            Cursor cursor = DBUtil.query(eventDao.database, query, false, null);
            ArrayList<EventRecord> records;
            try {
                // Column positions are looked up once by name; a missing column throws instead of
                // reading the wrong field.
                int idIndex = CursorUtil.getColumnIndexOrThrow(cursor, "id");
                int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_name");
                int timeIndex = CursorUtil.getColumnIndexOrThrow(cursor, "event_time");
                int extraIndex = CursorUtil.getColumnIndexOrThrow(cursor, "extra_data");
                records = new ArrayList<>(cursor.getCount());
                while (cursor.moveToNext()) {
                    String eventName = cursor.getString(nameIndex);
                    long eventTime = cursor.getLong(timeIndex);
                    String extraData = cursor.getString(extraIndex);
                    EventRecord record = new EventRecord(eventName, eventTime, extraData);
                    // The id is set after construction because the constructor takes only name,
                    // time and extra data.
                    record.eventId = cursor.getInt(idIndex);
                    records.add(record);
                }
            } finally {
                // The cursor is closed and the query released back to Room's pool even when
                // reading a row throws.
                cursor.close();
                query.release();
            }
            ArrayList<EventMap> arrayList = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(records, 10));
            for (EventRecord eventRecord : records) {
                String eventName = eventRecord.eventName;
                long eventTime = eventRecord.eventTime;
                String extraData = eventRecord.extraData;
                GsonBuilder gsonBuilder = new GsonBuilder();
                gsonBuilder.serializeNulls();
                // Gson returns null for a null extra_data, and a JSON object becomes a Map whose
                // numbers are doubles, so {"count":3} maps count to 3.0.
                Map extra = gsonBuilder.create().fromJson(extraData, Map.class);
                arrayList.add(new EventMap(eventName, eventTime, extra));
            }
            eventSender.sendEvents(arrayList, new RetryEventsAction(eventSender, arrayList));
            ListenableWorker.Result.Success result = new ListenableWorker.Result.Success();
            Intrinsics.checkExpressionValueIsNotNull(result, "Result.success()");
            return result;
        }
        // With no EventSender.instance set, the worker throws instead of returning a result.
        Intrinsics.throwNpe();
        throw null;
    }
}
