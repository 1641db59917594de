/*
 * Holds the app from construction. Each run builds a new DatabaseInitializer and runs it on the
 * same thread that runs this task.
 */
package com.product.app;

import app.core.DatabaseInitializer;

import com.lantavia.yonly.JumperApp;

/**
 * The start-up work JumperApp hands to the background executor: DatabaseInitializer, which
 * builds the database if it is not there yet and deletes the stored "spam" detection categories.
 */
public final class AppStartupTask implements Runnable {
    private final JumperApp app;

    public AppStartupTask(JumperApp app) {
        this.app = app;
    }

    @Override
    public void run() {
        new DatabaseInitializer(app).run();
    }
}
