// Stand-in for Trace of Firebase Performance (firebase-perf), not the library: start and stop
// record nothing.
package com.google.firebase.perf.metrics;

public class Trace {
    public Trace(String name) {
    }

    public void start() {
    }

    public void stop() {
    }
}
