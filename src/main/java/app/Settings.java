package app;

/**
 * Stored settings of the IDS statistics: a backup of the current log data, so counters survive a
 * restart of the process. app.vpn.IdsSettings implements it.
 */
public interface Settings {

    /** Stores the JSON of the current log data, replacing the previous backup. */
    void backUpLogData(String json);

    /** Removes the stored backup, after the counters were published and reset. */
    void clearLogDataBackup();

    /** The stored backup JSON, or null when there is none. */
    String getStatsJson();
}
