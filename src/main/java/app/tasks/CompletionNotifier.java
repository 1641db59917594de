/*
 * A static-only bridge: notifyCompleted calls syncRemoteConfig directly on the caller's thread.
 */
package app.tasks;

/**
 * Told by BooleanTaskListener when a remote-config fetch has finished (JumperApp's
 * ConfigActivatedListener, FetchConfigWorker): applies the remote values.
 */
public final class CompletionNotifier {
    private CompletionNotifier() {
    }

    public static void notifyCompleted() {
        RemoteConfigSyncKt.syncRemoteConfig();
    }
}
