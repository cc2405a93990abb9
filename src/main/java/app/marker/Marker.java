/*
 * Empty marker interface that declares nothing for implementers to provide.
 */
package app.marker;

public interface Marker {
}
