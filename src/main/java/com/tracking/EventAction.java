/*
 * The action values a TrackEvent can carry; toString prints the constant's name.
 */
package com.tracking;

/**
 * What the user did with the tracked target.
 */
public enum EventAction {
    SHOW, CLICK, ADD, BUG
}
