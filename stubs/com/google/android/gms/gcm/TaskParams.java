// Stand-in for TaskParams of play-services-gcm, not the library: what onRunTask gets, the tag.
package com.google.android.gms.gcm;

public class TaskParams {
    private final String tag;

    public TaskParams(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }
}
