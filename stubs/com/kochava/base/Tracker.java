// Stand-in for com.kochava.base.Tracker of the Kochava tracker SDK, not the library: configure()
// keeps the configuration and sends nothing.
package com.kochava.base;

import android.content.Context;

public class Tracker {
    private static volatile Configuration configuration;

    private Tracker() {
    }

    public static void configure(Configuration configuration) {
        Tracker.configuration = configuration;
    }

    public static class Configuration {
        private final Context context;
        private String appGuid;
        private int logLevel;

        public Configuration(Context context) {
            this.context = context;
        }

        public Configuration setAppGuid(String appGuid) {
            this.appGuid = appGuid;
            return this;
        }

        public Configuration setLogLevel(int logLevel) {
            this.logLevel = logLevel;
            return this;
        }
    }
}
