/*
 * Stores one analytics event locally and schedules a background sync. invoke, run with an
 * EventSender as receiver, serializes the optional parameters to JSON and inserts an EventRecord
 * stamped with the current time through the sender's store. It then enqueues a one-time SyncWorker
 * job under the unique name "sync", which waits for a network connection and for the delay read
 * into RemoteConfig.
 */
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

import androidx.work.Constraints;
import androidx.work.ExistingWorkPolicy;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkRequest;
import androidx.work.WorkManager;

import com.google.gson.GsonBuilder;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class EnqueueSyncAction extends Lambda<Unit> implements Function1<EventSender, Unit> {
    public final String eventName;
    public final Map<String, ?> params;

    @Override
    public Unit invoke(EventSender obj) {
        EventSender sender = (EventSender) obj;
        Intrinsics.checkParameterIsNotNull(sender, "$receiver");
        String eventName = this.eventName;
        Map params = this.params;
        Intrinsics.checkParameterIsNotNull(eventName, "eventName");
        EventStore eventStore = sender.dao;
        String data = null;
        // With null params the record's data stays null; serializeNulls keeps map entries whose
        // value is null, so {a=null} becomes {"a":null} instead of {}.
        if (params != null) {
            GsonBuilder builder = new GsonBuilder();
            builder.serializeNulls();
            String json = builder.create().toJson(params);
            if (json != null) {
                data = json;
            }
        }

        EventDao eventDao = (EventDao) eventStore;
        EventRecord eventRecord = new EventRecord(eventName, System.currentTimeMillis(), data);
        eventDao.insertEvent(eventRecord);
        Context context = sender.context;
        Intrinsics.checkParameterIsNotNull(context, "context");

        // the sync work only runs with a network connection
        Constraints.Builder constraintsBuilder = new Constraints.Builder();
        constraintsBuilder.setRequiredNetworkType(NetworkType.CONNECTED);
        Constraints build = constraintsBuilder.build();

        Intrinsics.checkExpressionValueIsNotNull(build, "Constraints.Builder()\n  \u2026NNECTED)\n        .build()");

        WorkRequest.Builder requestBuilder = new OneTimeWorkRequest.Builder(SyncWorker.class);
        requestBuilder.setConstraints(build);

        Objects.requireNonNull(RemoteConfig.Companion);
        // The delay is RemoteConfig.syncInterval in RemoteConfig.syncUnit as loadConfig left them,
        // which is -1 MINUTES before any k_syncInterval has been read.
        WorkRequest build2 = ((OneTimeWorkRequest.Builder) requestBuilder
                .setInitialDelay(RemoteConfig.syncInterval, RemoteConfig.syncUnit))
                .build();

        Intrinsics.checkExpressionValueIsNotNull(build2, "OneTimeWorkRequestBuilde\u2026imeUnit)\n        .build()");

        OneTimeWorkRequest request = (OneTimeWorkRequest) build2;


        WorkManager workManager = WorkManager.getInstance(context);
        // KEEP leaves an unfinished "sync" job in place and drops this request, so events tracked
        // in a row share one sync whose delay counts from the first enqueue.
        ExistingWorkPolicy existingWorkPolicy = ExistingWorkPolicy.KEEP;
        Objects.requireNonNull(workManager);
        List list = Collections.singletonList(request);
        workManager.enqueueUniqueWork("sync", existingWorkPolicy, list);
        return Unit.INSTANCE;
    }

    public EnqueueSyncAction(String str, Map<String, ?> map) {
        super(1);
        this.eventName = str;
        this.params = map;
    }
}
