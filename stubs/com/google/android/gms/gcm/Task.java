// Stand-in for com.google.android.gms.gcm.Task of play-services-gcm, not the library: the
// settings a one-off or periodic task carries to GcmNetworkManager.schedule.
package com.google.android.gms.gcm;

public abstract class Task {
    public static final int NETWORK_STATE_CONNECTED = 0;
    public static final int NETWORK_STATE_UNMETERED = 1;
    public static final int NETWORK_STATE_ANY = 2;

    final String tag;
    final Class<? extends GcmTaskService> service;
    final int requiredNetwork;
    final boolean requiresCharging;
    final boolean persisted;
    final boolean updateCurrent;

    Task(Builder<?> builder) {
        if (builder.tag == null || builder.service == null) {
            throw new IllegalArgumentException("a task needs a tag and a service");
        }
        this.tag = builder.tag;
        this.service = builder.service;
        this.requiredNetwork = builder.requiredNetwork;
        this.requiresCharging = builder.requiresCharging;
        this.persisted = builder.persisted;
        this.updateCurrent = builder.updateCurrent;
    }

    /** Common setters; B is the concrete builder they return. */
    public abstract static class Builder<B extends Builder<B>> {
        String tag;
        Class<? extends GcmTaskService> service;
        int requiredNetwork = NETWORK_STATE_CONNECTED;
        boolean requiresCharging;
        boolean persisted;
        boolean updateCurrent;

        abstract B self();

        public B setTag(String tag) {
            this.tag = tag;
            return self();
        }

        public B setService(Class<? extends GcmTaskService> service) {
            this.service = service;
            return self();
        }

        public B setRequiredNetwork(int requiredNetwork) {
            this.requiredNetwork = requiredNetwork;
            return self();
        }

        public B setRequiresCharging(boolean requiresCharging) {
            this.requiresCharging = requiresCharging;
            return self();
        }

        /** WorkManager keeps all work across reboots, so this is only recorded. */
        public B setPersisted(boolean persisted) {
            this.persisted = persisted;
            return self();
        }

        /** True replaces a scheduled task with the same tag; false keeps the scheduled one. */
        public B setUpdateCurrent(boolean updateCurrent) {
            this.updateCurrent = updateCurrent;
            return self();
        }
    }
}
