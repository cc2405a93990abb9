package com.config.flags;

/**
 * App-wide switches.
 */
public final class AppFlags {
    // Marks "first_open" as done once an activity has stopped (CloneApplication).
    public static boolean ENABLED = true;
}
