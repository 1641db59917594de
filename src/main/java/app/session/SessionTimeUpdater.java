/*
 * Ticks once per second on the session thread. Each tick stores a possible session end at most
 * every two minutes, refreshes the time displays and handles day rollover. It then reposts itself
 * to SessionTracker's handler, which must be set before the first run.
 */
package app.session;

import android.os.Handler;

import java.util.concurrent.TimeUnit;

import kotlin.jvm.internal.Intrinsics;

public final class SessionTimeUpdater implements Runnable {

    @Override // java.lang.Runnable
    public void run() {
        SessionTracker sessionTracker = SessionTracker.INSTANCE;
        // A possible session end is stored at most every two minutes.
        if (SessionTracker.possibleEndTime == 0L) {
            SessionTracker.recordPossibleEnd(sessionTracker);
        } else if (System.currentTimeMillis() - SessionTracker.possibleEndTime > TimeUnit.MINUTES.toMillis(2L)) {
            SessionTracker.recordPossibleEnd(sessionTracker);
        }
        sessionTracker.updateDisplays();
        sessionTracker.rollOverDay();
        Handler handler = SessionTracker.sessionTimeUpdaterHandler;
        if (handler != null) {
            handler.postDelayed(this, 1000L);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("sessionTimeUpdaterHandler");
            throw null;
        }
    }
}
