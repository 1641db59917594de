/*
 * Builds the rows of the whitelist screen in one run with no suspension point. It asks the view
 * model's repository for installed apps, keeps those for which isWhitelisted is true, turns each
 * into an AppInfo with label, checked state and size, moves auto-whitelisted rows to the end and
 * inserts two header rows. Whatever autoWhitelistedPackages holds when this runs decides which
 * rows are flagged and where the second header goes.
 */
package app.whitelist;

import android.app.Application;
import android.content.pm.ApplicationInfo;

import com.lantavia.yonly.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import kotlin.Unit;
import kotlin.ResultKt;
import kotlin.collections.CollectionsKt;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function2;

@DebugMetadata(c = "com.lantavia.yonly.settings.whitelist.WhitelistAppsViewModel$getApps$2", f = "WhitelistAppsViewModel.kt", l = {}, m = "invokeSuspend")
public final class LoadAppsCoroutine extends SuspendLambda implements Function2<CoroutineScope, Continuation<? super List<AppInfo>>, Object> {
    public final WhitelistAppsViewModel viewModel;

    // Arity 2 matches Function2; completion is the continuation that receives the finished list.
    public LoadAppsCoroutine(WhitelistAppsViewModel viewModel, Continuation completion) {
        super(2, completion);
        this.viewModel = viewModel;
    }

    @Override
    public final Object invoke(CoroutineScope o, Continuation<? super List<AppInfo>> o1) {
        Continuation completion = (Continuation) o1;
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Builds a fresh copy bound to the given completion and runs it at once; the scope
        // argument is not read.
        return new LoadAppsCoroutine(this.viewModel, completion).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> completion) {
        Intrinsics.checkNotNullParameter(completion, "completion");
        // Returns a new copy for the given completion without running it; the first argument is
        // not read.
        return (Continuation<Unit>) (Continuation) new LoadAppsCoroutine(this.viewModel, completion);
    }

    @Override
    public final Object invokeSuspend(Object restoredInstance) {
        // Rethrows if the coroutine was resumed with a failure.
        ResultKt.throwOnFailure(restoredInstance);
        WhitelistAppsRepository repository = this.viewModel.repository;
        Application context = this.viewModel.getApplication();
        Intrinsics.checkNotNullExpressionValue(context, "getApplication()");
        // Every package lookup goes through the repository, with the Application as context.
        Iterable<ApplicationInfo> installedApps = repository.getInstalledApps(context);
        ArrayList<ApplicationInfo> selectableApps = new ArrayList<>();
        for (ApplicationInfo info : installedApps) {
            boolean selectable;
            // The app itself is never listed
            if (!Intrinsics.areEqual(info.packageName, "com.lantavia.yonly")) {
                WhitelistAppsRepository repository2 = this.viewModel.repository;
                Application context2 = this.viewModel.getApplication();
                Intrinsics.checkNotNullExpressionValue(context2, "getApplication()");
                String packageName = info.packageName;
                Intrinsics.checkNotNullExpressionValue(packageName, "appInfo.packageName");
                selectable = repository2.isWhitelisted(context2, packageName);
            } else {
                selectable = false;
            }
            // Only apps for which isWhitelisted returned true are kept; the own package is dropped
            // before the repository is asked about it.
            if (selectable) {
                selectableApps.add(info);
            }
        }
        List<AppInfo> items = new ArrayList<>();
        Set<String> whitelistedPackages = this.viewModel.repository.getWhitelistedPackages();
        Iterator<ApplicationInfo> iterator = selectableApps.iterator();
        // Counts auto-whitelisted rows; after sorting they sit at the end, and this count places
        // their header.
        int autoCheckedCount = 0;
        while (iterator.hasNext()) {
            ApplicationInfo info = iterator.next();
            boolean isAutoWhitelisted = this.viewModel.autoWhitelistedPackages.contains(info.packageName);
            if (isAutoWhitelisted) {
                autoCheckedCount++;
            }
            WhitelistAppsRepository repository3 = this.viewModel.repository;
            Application context3 = this.viewModel.getApplication();
            Intrinsics.checkNotNullExpressionValue(context3, "getApplication()");
            String label = repository3.getAppLabel(context3, info);
            String key = info.packageName;
            Intrinsics.checkNotNullExpressionValue(key, "it.packageName");
            // Auto-whitelisted apps are always shown checked, whatever the stored set holds.
            boolean isChecked = this.viewModel.autoWhitelistedPackages.contains(info.packageName)
                    || whitelistedPackages.contains(info.packageName);
            WhitelistAppsRepository repository4 = this.viewModel.repository;
            Application context4 = this.viewModel.getApplication();
            Intrinsics.checkNotNullExpressionValue(context4, "getApplication()");
            String packageName = info.packageName;
            Intrinsics.checkNotNullExpressionValue(packageName, "it.packageName");
            long appSize = repository4.getAppSize(context4, packageName);
            // App rows pass false, 0 and 0 as the fifth to seventh arguments, where the header
            // rows below pass true and two string ids with no label or package.
            items.add(new AppInfo(label, key, isChecked, isAutoWhitelisted, false, 0, 0, appSize, 112));
        }
        // Sorts first by AppInfo's natural order; the stable sortWith below then moves
        // auto-whitelisted rows last while keeping that order inside each group.
        CollectionsKt.sort(items);
        if (items.size() > 1) {
            CollectionsKt.sortWith(items, new AppNameComparator<>());
        }
        // Auto-whitelisted apps are sorted to the end; their header goes right before them
        items.add(items.size() - autoCheckedCount,
                new AppInfo(null, null, false, false, true, R.string.header_auto_checked_apps,
                        R.string.header_description_auto_checked_apps, 0L, 143));
        // With 5 apps of which 2 are auto-whitelisted, the auto header went in at index 3; this
        // header at index 0 shifts it to 4, giving header, 3 apps, header, 2 apps. When the list
        // is empty or every app is auto-whitelisted, the two headers end up next to each other.
        items.add(0,
                new AppInfo(null, null, false, false, true, R.string.header_checkable_apps,
                        R.string.header_description_checkable_apps, 0L, 143));
        // The result always holds at least the two headers, even when no app qualifies.
        return items;
    }
}
