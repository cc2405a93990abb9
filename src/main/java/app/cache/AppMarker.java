/*
 * Empty interface with no members, usable only as a type tag.
 */
package app.cache;

public interface AppMarker {
}
