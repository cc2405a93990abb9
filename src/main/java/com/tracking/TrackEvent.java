/*
 * A mutable event record: only name and params are fixed at construction. toString flattens all
 * the fields into one log line.
 */
package com.tracking;

import android.os.Bundle;

/**
 * One analytics event: a name, what was done (action), where it came from (source), what it was
 * done to (target) and free parameters.
 */
public class TrackEvent {
    public final String name;
    public EventAction action;
    public String source;
    public String target;
    public final Bundle params = new Bundle();

    public TrackEvent(String name) {
        // Leaves action null: new TrackEvent("open") prints "open action=null source=null
        // target=null params=" followed by the bundle.
        this(name, null);
    }

    public TrackEvent(String name, EventAction action) {
        this.name = name;
        this.action = action;
    }

    @Override
    public String toString() {
        return name + " action=" + action + " source=" + source + " target=" + target + " params=" + params;
    }
}
